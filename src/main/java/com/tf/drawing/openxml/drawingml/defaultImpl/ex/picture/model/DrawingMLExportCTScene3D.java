/*
 * Holds the scene format given through setScene3DFormat, next to the export context, for a shape's
 * DrawingML 3D scene.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.Format;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;

/**
 * The 3D scene of a shape's scene format.
 */
public class DrawingMLExportCTScene3D extends DrawingMLCTScene3D {
	private Format scene3DFormat = null;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTScene3D(DrawingMLExportContext context) {
		this.context = context;
	}

	public final void setScene3DFormat(Format scene3DFormat) {
		this.scene3DFormat = scene3DFormat;
	}
}
