/*
 * Answers questions about presentation shapes by walking up their container chain: isLocked checks
 * every enclosing shape, getTopShape climbs only through groups, and SlideUtils builds on
 * getTopShape.
 */
package com.tf.show.util;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;

/**
 * Questions about presentation shapes.
 */
public final class ShapeUtils {
	/** set on a shape that may not be moved, resized or edited */
	public static final IShape.Key LOCKED = new IShape.Key("locked", Boolean.FALSE);

	private ShapeUtils() {
	}

	public static boolean isTextShape(IShape shape) {
		return shape != null && shape.getClientTextbox() instanceof ShowClientTextbox;
	}

	/** whether the shape or a group that holds it is locked */
	public static boolean isLocked(IShape shape) {
		// The walk stops at the first container that is not an IShape, such as a slide or null; a
		// missing value counts as unlocked, because Boolean.TRUE.equals(null) is false.
		for (Object s = shape; s instanceof IShape; s = ((IShape) s).getContainer())
			if (Boolean.TRUE.equals(((IShape) s).get(LOCKED)))
				return true;
		return false;
	}

	/** the shape's group at the top, or the shape itself */
	public static IShape getTopShape(IShape shape) {
		// A null shape throws here; SlideUtils.getSlide checks for null before calling.
		while (shape.getContainer() instanceof GroupShape)
			shape = (IShape) shape.getContainer();
		return shape;
	}
}
