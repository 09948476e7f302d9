/*
 * Chooses the fill of a line for export: a format that draws no line gives a no-fill object, and
 * otherwise the result is a solid fill of the line colour. setLineFormat must be called before
 * getObject. setShape should be called first too, since the solid fill resolves the colour against
 * that shape.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNoFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;

/**
 * The fill of a line: its colour, or none for a line that is not drawn.
 */
public class DrawingMLExportEGLineFillProperties extends DrawingMLEGLineFillProperties {
	private LineFormat lineFormat = null;
	private IShape shape = null;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportEGLineFillProperties(DrawingMLExportContext context) {
		this.context = context;
	}

	public final void setLineFormat(LineFormat lineFormat) {
		this.lineFormat = lineFormat;
	}

	public final void setShape(IShape shape) {
		this.shape = shape;
	}

	@Override
	public final Object getObject() {
		if (!lineFormat.isLined())
			return new DrawingMLCTNoFillProperties();
		// A new fill is built on each call, so callers never share a fill object.
		DrawingMLExportCTSolidColorFillProperties fill = new DrawingMLExportCTSolidColorFillProperties(context);
		fill.setColor(lineFormat.getLineColor());
		fill.setShape(shape);
		return fill;
	}
}
