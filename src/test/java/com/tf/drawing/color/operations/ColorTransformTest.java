/*
 * Checks that a colour matrix and an alpha step, run together through a copied group, give the
 * expected components, and that a copied transform can be changed without changing the one it came
 * from.
 */
package com.tf.drawing.color.operations;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorTransformTest {

	@Test
	public void colourTransformGivesTheExpectedRgb() {
		// swap red and blue, halve green, then an alpha of 0.25
		ColorTransform swap = new ColorTransform();
		swap.setMatrixValue(0, 0, 0);
		swap.setMatrixValue(0, 2, 1);
		swap.setMatrixValue(2, 2, 0);
		swap.setMatrixValue(2, 0, 1);
		swap.setMatrixValue(1, 1, 0.5f);
		GroupColorOperation all = new GroupColorOperation();
		all.addOperation(swap);
		all.addOperation(ColorOperations.createAlpha(0.25f));
		ColorComponents c = new ColorComponents(1f, 0.5f, 0.2f, 1f);
		// Traced for (1, 0.5, 0.2, 1): first takes the old third, 0.2; second is 0.5 × 0.5 = 0.25;
		// third takes the old first, 1; alpha becomes 0.25.
		all.copy().apply(c);
		assertEquals(0.2f, c.first, 1e-6);
		assertEquals(0.25f, c.second, 1e-6);
		assertEquals(1f, c.third, 1e-6);
		assertEquals(0.25f, c.alpha, 1e-6);
	}

	@Test
	public void aCopyOfATransformIsChangedAlone() {
		ColorTransform original = new ColorTransform();
		ColorTransform copy = (ColorTransform) original.copy();
		copy.setMatrixValue(0, 0, 0);
		ColorComponents c = new ColorComponents(1f, 0.5f, 0.2f, 1f);
		original.apply(c);
		assertEquals(1f, c.first, 1e-6);
	}
}
