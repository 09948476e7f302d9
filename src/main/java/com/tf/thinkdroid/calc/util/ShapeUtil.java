/*
 * Clears the selection flag on every shape of a group and, when asked, empties the group as well.
 */
package com.tf.thinkdroid.calc.util;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;

/**
 * Helpers for groups of shapes.
 */
public final class ShapeUtil {
	private ShapeUtil() {
	}

	/** Unselects the shapes of a group, and with remove takes them out of it. */
	public static void removeShapes(ShapeGroup group, boolean remove) {
		// Walks from the last index down, so removing shape i never shifts the indices still to be
		// visited.
		for (int i = group.getShapeCount() - 1; i >= 0; i--) {
			IShape shape = group.getShape(i);
			shape.setSelected(false);
			if (remove) {
				group.removeShapeAt(i);
			}
		}
	}
}
