/*
 * Checks a shape type number; only the picture frame type counts as showing a picture.
 */
package com.tf.drawing.util;

public final class ShapeTypeUtils
{
	private ShapeTypeUtils()
	{
	}

	/** whether the shape type is the picture frame, 75, that shows the blip format's picture */
	public static boolean isBlipShape(int shapeType)
	{
		return shapeType == 75;
	}
}
