/*
 * Exposes a soft edges format as a DrawingML soft edges effect. Its radius is read from the format
 * on every call through the glow effect's coordinate helper. The format field is package-visible,
 * so code in this package must assign it before getRad runs.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSoftEdgesEffect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

/**
 * The soft edges of a soft edges format.
 */
public class DrawingMLExportCTSoftEdgesEffect extends DrawingMLCTSoftEdgesEffect {
	SoftEdgesFormat softEdgesFormat = null;
	IShape shape = null;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTSoftEdgesEffect(DrawingMLExportContext context) {
		this.context = context;
	}

	@Override
	public final DrawingMLSTPositiveCoordinate getRad() {
		return DrawingMLExportCTGlowEffect.coordinate(softEdgesFormat.getSoftEdgesRadius());
	}
}
