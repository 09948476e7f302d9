/*
 * Joins the drawing, shape-owner and shape-list-listener roles, adding shape-id numbering and
 * anchors built from rectangles.
 */
package com.tf.drawing;

import java.awt.Rectangle;

/**
 * A sheet that holds shapes: it numbers them and hears the changes of its shape list.
 */
public interface DrawingHost extends DrawingContainer, ShapeOwner, ShapeListListener
{
	ShapeContainer getShapeContainer();

	Anchor createAnchor(Rectangle rect);

	long nextShapeID();

	int getLastShapeID();

	/** the shape whose text is being edited, or null */
	IShape getEditShape();
}
