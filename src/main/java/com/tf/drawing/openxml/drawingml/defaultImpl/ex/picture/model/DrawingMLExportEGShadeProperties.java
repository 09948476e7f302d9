/*
 * Turns a gradient property into either a linear or a path shade for export, chosen by its path
 * type and rebuilt on every call. The gradientProperty field is package-visible and must be
 * assigned before getObject runs.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLinearShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPathShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

/**
 * The linear or path shade of a gradient property.
 */
public class DrawingMLExportEGShadeProperties extends DrawingMLEGShadeProperties {
	GradientProperty gradientProperty = null;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportEGShadeProperties(DrawingMLExportContext context) {
		this.context = context;
	}

	@Override
	public final Object getObject() {
		// A negative path type marks a linear gradient. For example, -1 gives a linear shade
		// carrying the angle and scaled flag, while a path type of 0 or more is passed through as
		// the path.
		if (gradientProperty.pathType < 0) {
			DrawingMLCTLinearShadeProperties lin = new DrawingMLCTLinearShadeProperties();
			DrawingMLSTPositiveFixedAngle angle = new DrawingMLSTPositiveFixedAngle();
			angle.setValue(gradientProperty.angle);
			lin.setAng(angle);
			lin.setScaled(gradientProperty.scaled);
			return lin;
		}
		DrawingMLCTPathShadeProperties path = new DrawingMLCTPathShadeProperties();
		path.setPath(gradientProperty.pathType);
		// The fill-to rectangle is optional. When present, it goes through the relative rectangle,
		// which turns the right and bottom edges into insets and leaves zero sides null.
		if (gradientProperty.fillToRect != null) {
			DrawingMLExportCTRelativeRect rect = new DrawingMLExportCTRelativeRect(context);
			rect.setRatioBounds(gradientProperty.fillToRect);
			path.setFillToRect(rect);
		}
		return path;
	}
}
