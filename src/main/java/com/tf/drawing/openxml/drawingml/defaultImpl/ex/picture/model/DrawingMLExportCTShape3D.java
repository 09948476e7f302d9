/*
 * Holds an AutoShape and its 3D format, each set through its own setter, next to the export
 * context, for a shape's DrawingML 3D shape. Unlike the effect classes, the shape here must be an
 * AutoShape rather than any IShape.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.Format;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;

/**
 * The 3D shape of a shape's 3D format.
 */
public class DrawingMLExportCTShape3D extends DrawingMLCTShape3D {
	private AutoShape shape = null;
	private Format shape3DFormat = null;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTShape3D(DrawingMLExportContext context) {
		this.context = context;
	}

	public final void setShape(AutoShape shape) {
		this.shape = shape;
	}

	public final void setShape3DFormat(Format shape3DFormat) {
		this.shape3DFormat = shape3DFormat;
	}
}
