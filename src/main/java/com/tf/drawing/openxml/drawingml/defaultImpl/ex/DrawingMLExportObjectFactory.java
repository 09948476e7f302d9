/*
 * Creates each export adapter and hands it the context, so the adapter reaches the same factory,
 * relationships and pattern mapper. Adapters make further adapters through context.factory rather
 * than with new, as the effect classes do for colour choices. A subclass placed in a context
 * therefore changes the kind of adapter made everywhere in that part. Each call returns a new
 * object; nothing is cached.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPresetGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTSRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGGeometry;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGLineFillProperties;

/**
 * Makes the export adapters that a writer may replace with its own kinds.
 */
public class DrawingMLExportObjectFactory {
	public DrawingMLExportCTPoint2D createCTPoint2D(DrawingMLExportContext context) {
		return new DrawingMLExportCTPoint2D(context);
	}

	public DrawingMLExportCTPresetGeometry2D createCTPresetGeometry2D(DrawingMLExportContext context) {
		return new DrawingMLExportCTPresetGeometry2D(context);
	}

	public DrawingMLExportCTSRgbColor createCTSRgbColor(DrawingMLExportContext context) {
		return new DrawingMLExportCTSRgbColor(context);
	}

	public DrawingMLExportCTTransform2D createCTTransform2D(DrawingMLExportContext context) {
		return new DrawingMLExportCTTransform2D(context);
	}

	public DrawingMLExportEGColorChoice createEGColorChoice(DrawingMLExportContext context) {
		return new DrawingMLExportEGColorChoice(context);
	}

	public DrawingMLExportEGGeometry createEGGeometry(DrawingMLExportContext context) {
		return new DrawingMLExportEGGeometry(context);
	}

	public DrawingMLExportEGLineFillProperties createEGLineFillProperties(DrawingMLExportContext context) {
		return new DrawingMLExportEGLineFillProperties(context);
	}
}
