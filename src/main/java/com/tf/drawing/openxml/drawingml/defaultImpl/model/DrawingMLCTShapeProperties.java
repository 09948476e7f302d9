/*
 * Abstract view of a shape's visual properties. setShape stores the AutoShape that subclasses read
 * their parts from, and getAutoShape returns that same field. Each abstract getter yields one
 * part: transform, geometry, fill, line, effects or 3D.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.AutoShape;

/**
 * The visual properties of a shape, read from the shape set on it.
 */
public abstract class DrawingMLCTShapeProperties extends DrawingMLObject {
	protected AutoShape shape = null;

	public final void setShape(AutoShape shape) {
		this.shape = shape;
	}

	public final AutoShape getAutoShape() {
		return shape;
	}

	public abstract DrawingMLCTTransform2D getTransform2D();

	public abstract DrawingMLEGGeometry getGeometry();

	public abstract DrawingMLEGFillProperties getFillProperties();

	public abstract DrawingMLCTLineProperties getLineProperties();

	public abstract DrawingMLEGEffectProperties getEffectProperties();

	public abstract DrawingMLCTScene3D getScene3D();

	public abstract DrawingMLCTShape3D getShape3D();
}
