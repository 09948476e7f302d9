package com.tf.drawing.color.operations;

import java.util.Arrays;

/**
 * A 5 by 5 matrix applied to (first, second, third, alpha, 1); row r gives the new value of
 * component r.
 */
public class ColorMatrix
{
	private final float[][] m = new float[5][5];

	/** back to the identity */
	public final void reset()
	{
		for (int r = 0; r < 5; r++)
			for (int c = 0; c < 5; c++)
				m[r][c] = r == c ? 1 : 0;
	}

	public final ColorMatrix copy()
	{
		ColorMatrix copy = new ColorMatrix();
		for (int r = 0; r < 5; r++)
			copy.m[r] = m[r].clone();
		return copy;
	}

	public final void set(int row, int col, float value)
	{
		m[row][col] = value;
	}

	/** the new first, second, third and alpha */
	public final float[] transform(ColorComponents color)
	{
		float[] v = { color.first, color.second, color.third, color.alpha, 1 };
		float[] out = new float[4];
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 5; c++)
				out[r] += m[r][c] * v[c];
		return out;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof ColorMatrix && Arrays.deepEquals(m, ((ColorMatrix) obj).m);
	}

	@Override
	public int hashCode()
	{
		return Arrays.deepHashCode(m);
	}
}
