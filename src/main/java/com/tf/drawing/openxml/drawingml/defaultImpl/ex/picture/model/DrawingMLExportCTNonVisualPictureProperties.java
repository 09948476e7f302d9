/*
 * Holds the picture shape and export context for the non-visual picture properties.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualPictureProperties;

/**
 * The non-visual picture properties of a picture shape.
 */
public class DrawingMLExportCTNonVisualPictureProperties extends DrawingMLCTNonVisualPictureProperties {
	/**
	 * Final and set once by the constructor. Subclasses read it, but unlike context it cannot be
	 * replaced later.
	 */
	protected final AutoShape shape;

	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTNonVisualPictureProperties(DrawingMLExportContext context, AutoShape shape) {
		this.context = context;
		this.shape = shape;
	}
}
