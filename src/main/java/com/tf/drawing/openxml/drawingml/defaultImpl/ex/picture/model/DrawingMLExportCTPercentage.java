/*
 * Holds a share as a double and turns it into a DrawingML percentage only when asked. Callers must
 * call setPercentage before getPercentage, because the share starts at 0.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

/**
 * A percentage from a share, 1 for 100%.
 */
public class DrawingMLExportCTPercentage extends DrawingMLCTPercentage {
	private double percentage;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTPercentage(DrawingMLExportContext context) {
		this.context = context;
	}

	@Override
	public final DrawingMLSTPercentage getPercentage() {
		DrawingMLSTPercentage value = new DrawingMLSTPercentage();
		// Scales the share to 1000ths of a percent, and the int cast truncates: 1 becomes 100000,
		// 0.5 becomes 50000, and 0.123456 becomes 12345.
		value.value = (int) (percentage * 100000);
		return value;
	}

	public final void setPercentage(double percentage) {
		this.percentage = percentage;
	}
}
