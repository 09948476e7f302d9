/*
 * A mutable colour that colour operations read and rewrite in place. Whether first, second and
 * third hold RGB or HSL depends on the operation using them.
 */
package com.tf.drawing.color.operations;

/**
 * A colour as three components, red, green and blue or hue, saturation and luminance, and alpha,
 * each from 0 to 1.
 */
public class ColorComponents
{
	public float first, second, third, alpha;

	public ColorComponents(float first, float second, float third, float alpha)
	{
		this.first = first;
		this.second = second;
		this.third = third;
		this.alpha = alpha;
	}

	/** takes first, second, third and alpha from the array */
	public final void setValues(float[] values)
	{
		// The array must have at least four entries.
		first = values[0];
		second = values[1];
		third = values[2];
		alpha = values[3];
	}
}
