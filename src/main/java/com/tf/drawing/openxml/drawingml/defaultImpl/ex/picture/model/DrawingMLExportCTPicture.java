/*
 * Presents an AutoShape as a picture element for export. setShape stores the shape, and each
 * getter builds a fresh wrapper for one part of the picture: the non-visual properties, the blip
 * fill and the shape properties. All of these wrappers share this object's export context. The
 * shape must be set before any getter runs.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;

/** Implementation for {@link DrawingMLCTPicture} to export {@link AutoShape} instance. */
public class DrawingMLExportCTPicture extends DrawingMLCTPicture {
	/**
	 * Handed to every wrapper built here; it is null until setShape is called.
	 */
	private AutoShape shape = null;

	protected DrawingMLExportContext context = null;

	/**
	 * Consutructor.
	 *
	 * @param context
	 */
	public DrawingMLExportCTPicture(DrawingMLExportContext context) {
		this.context  = context;
	}

	/**
	 * Returns {@link DrawingMLCTPictureNonVisual} which wraps AutoShape.
	 */
	@Override
	public final DrawingMLCTPictureNonVisual getNonVisual() {
		// A new non-visual wrapper is made on each call, so callers do not share one instance.
		DrawingMLExportCTPictureNonVisual exnsPictureNonVisual = new DrawingMLExportCTPictureNonVisual(context);
		exnsPictureNonVisual.setShape(shape);

		return exnsPictureNonVisual;
	}

	/**
	 * Sets wrapped shape.
	 *
	 * @param shape
	 */
	public final void setShape(AutoShape shape) {
		this.shape = shape;

	}

    /**
     * Returns {@link DrawingMLCTBlipFillProperties} which wraps AutoShape.
     */
	@Override
	public final DrawingMLCTBlipFillProperties getBlipFillProperties() {
		// The blip and fill formats are read from the shape on each call rather than cached, and
		// the shape itself is passed along as well.
		DrawingMLExportCTBlipFillProperties fillProperties = new DrawingMLExportCTBlipFillProperties(context);
		fillProperties.setBlipFormat(shape.getBlipFormat());
		fillProperties.setFillFormat(shape.getFillFormat());
		fillProperties.setShape(shape);

		return fillProperties;
	}

    /**
     * Returns {@link DrawingMLCTShapeProperties} which wraps AutoShape.
     */
	@Override
	public final DrawingMLCTShapeProperties getShapeProperties() {
		// The shape-properties wrapper gets only the shape and derives everything else from it.
		DrawingMLExportCTShapeProperties shapeProperties = new DrawingMLExportCTShapeProperties(context);
		shapeProperties.setShape(shape);

		return shapeProperties;
	}
}
