/*
 * Checks ColorSpaceUtil.hslToRgb, which takes hue as a fraction of a full turn and saturation and
 * lightness from 0 to 1, and returns red, green and blue from 0 to 1.
 */
package com.tf.common.awt;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ColorSpaceUtilTest {

	/** Hue picks the primary, lightness 0.5 at full saturation gives the pure colour. */
	@Test
	public void hslToRgb() {
		assertArrayEquals(new float[] { 1, 0, 0 }, ColorSpaceUtil.hslToRgb(0, 1, 0.5f), 1e-5f);
		assertArrayEquals(new float[] { 0, 1, 0 }, ColorSpaceUtil.hslToRgb(1f / 3, 1, 0.5f), 1e-5f);
		assertArrayEquals(new float[] { 0, 0, 1 }, ColorSpaceUtil.hslToRgb(2f / 3, 1, 0.5f), 1e-5f);
		// With saturation 0 the hue has no effect and every channel equals the lightness.
		assertArrayEquals(new float[] { 0.5f, 0.5f, 0.5f }, ColorSpaceUtil.hslToRgb(0.2f, 0, 0.5f), 1e-5f);
		// Lightness 0.75 moves pure red halfway towards white: 1, 0.5, 0.5.
		assertArrayEquals(new float[] { 1, 0.5f, 0.5f }, ColorSpaceUtil.hslToRgb(0, 1, 0.75f), 1e-5f);
	}
}
