/*
 * Builds the non-visual parts of an exported picture from a stored AutoShape. One getter returns
 * drawing properties and the other returns picture properties, each as a new object bound to the
 * same export context.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualPictureProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual;

/** Implementation for {@link DrawingMLCTPictureNonVisual}. */
public class DrawingMLExportCTPictureNonVisual extends DrawingMLCTPictureNonVisual {
	private AutoShape shape = null;

	protected DrawingMLExportContext context = null;

	/**
	 * Consutructor.
	 *
	 * @param context
	 */
	public DrawingMLExportCTPictureNonVisual(DrawingMLExportContext context) {
		this.context  = context;
	}

	/** Returns {@link DrawingMLCTNonVisualDrawingProps} which wraps {@link AutoShape}. */
	@Override
	public final DrawingMLCTNonVisualDrawingProps getNonVisualDrawingProps() {
		DrawingMLExportCTNonVisualDrawingProps exnsnonVisualDrawingProps = new DrawingMLExportCTNonVisualDrawingProps(context);
		// The shape is assigned straight to the wrapper's field rather than through a setter,
		// which relies on that field being reachable from this package.
		exnsnonVisualDrawingProps.shape = shape;

		return exnsnonVisualDrawingProps;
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
     * Returns {@link DrawingMLCTNonVisualPictureProperties} which wraps AutoShape.
     */
	@Override
	public final DrawingMLCTNonVisualPictureProperties getNonVisualPictureProperties() {
		// Here the shape goes in through the constructor instead; it must already be set, or the
		// wrapper receives null.
		return new DrawingMLExportCTNonVisualPictureProperties(context, shape);
	}
}
