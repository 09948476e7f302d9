/*
 * Builds colour operations as matrix transforms wrapped in a GroupColorOperation.
 */
package com.tf.drawing.color.operations;

/**
 * Makes the colour operations of the drawing formats.
 */
public final class ColorOperations
{
	private ColorOperations()
	{
	}

	/**
	 * An operation that sets the alpha to the given value, 0 transparent to 1 opaque.
	 */
	public static GroupColorOperation createAlpha(float alpha)
	{
		ColorTransform t = new ColorTransform();
		// Weight 0 on row 3 drops the old alpha, and column 4 then supplies the given value as a
		// constant.
		t.setMatrixValue(3, 3, 0);
		t.setMatrixValue(3, 4, alpha);
		GroupColorOperation op = new GroupColorOperation(ColorOperationConstants.Alpha);
		op.addOperation(t);
		return op;
	}
}
