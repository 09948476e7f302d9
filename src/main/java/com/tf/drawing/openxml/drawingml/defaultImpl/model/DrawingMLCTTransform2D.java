/*
 * Abstract 2D transform read as a rotation angle, horizontal and vertical flips, an offset point
 * and a positive size. The flips are Boolean objects rather than booleans, so a getter may return
 * null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

/**
 * The rotation, flips, offset and extent of a shape.
 */
public abstract class DrawingMLCTTransform2D extends DrawingMLObject {
	public abstract DrawingMLSTAngle getRot();

	public abstract Boolean getFlipH();

	public abstract Boolean getFlipV();

	public abstract DrawingMLCTPoint2D getOff();

	public abstract DrawingMLCTPositiveSize2D getExt();
}
