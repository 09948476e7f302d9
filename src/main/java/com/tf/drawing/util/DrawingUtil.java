/*
 * Classifies shape property keys and shape types by comparing them with the IShape constants and
 * fixed type numbers.
 */
package com.tf.drawing.util;

import com.tf.drawing.IShape;

public final class DrawingUtil
{
	private DrawingUtil()
	{
	}

	/**
	 * Whether a change of the key is recorded for undo; selection changes are recorded apart.
	 */
	public static boolean isUndoableKey(IShape.Key key)
	{
		// Keys are compared by reference, so only the SELECTED and NO_UNDO constants themselves
		// are excluded.
		return key != IShape.SELECTED && key != IShape.NO_UNDO;
	}

	/** whether the key's value is a {@link com.tf.drawing.Format} */
	public static boolean isFormatKey(IShape.Key key)
	{
		return key == IShape.FILL_FORMAT || key == IShape.LINE_FORMAT || key == IShape.TEXT_FORMAT
				|| key == IShape.BLIP_FORMAT || key == IShape.OUTER_SHADOW_FORMAT || key == IShape.INNER_SHADOW_FORMAT
				|| key == IShape.GLOW_FORMAT || key == IShape.SOFT_EDGES_FORMAT || key == IShape.REFLECTION_FORMAT
				|| key == IShape.SCENE_3D_FORMAT || key == IShape.SHAPE_3D_FORMAT;
	}

	/** whether the shape type is not one of the connectors, 32 to 40 */
	public static boolean isNonConnector(int shapeType)
	{
		// Both ends are inclusive, so types 32 and 40 are connectors and 31 and 41 are not.
		return shapeType < 32 || shapeType > 40;
	}
}
