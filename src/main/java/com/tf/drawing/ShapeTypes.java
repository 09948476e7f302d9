/*
 * A holder for static checks on shapes; it has no instances.
 */
package com.tf.drawing;

/**
 * Rules that follow from a shape's type.
 */
public final class ShapeTypes
{
	private ShapeTypes()
	{
	}

	/**
	 * Whether the shape can hold text: not a group, line (20), connector (32 to 40) or picture
	 * frame (75).
	 */
	public static boolean hasTextBody(IShape shape)
	{
		int type = shape.getShapeType();
		// A group is excluded by its class, whatever its type number.
		return !(shape instanceof GroupShape) && type != 20 && type != 75 && !(type >= 32 && type <= 40);
	}
}
