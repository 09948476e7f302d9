/*
 * Builds a DrawingML relative rectangle from ratio bounds by turning each side into a percentage
 * and leaving every zero side null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.RatioBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

/**
 * A rectangle from ratio bounds, whose right and bottom are edges and not insets.
 */
public class DrawingMLExportCTRelativeRect extends DrawingMLCTRelativeRect {
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTRelativeRect(DrawingMLExportContext context) {
		this.context = context;
	}

	public final void setRatioBounds(RatioBounds bounds) {
		l = percentage(bounds.left);
		t = percentage(bounds.top);
		// Right and bottom are edges, so the inset is one minus the edge. A right edge of 0.75
		// gives an inset of 0.25, and an edge of 1 gives 0 and so null.
		r = percentage(1 - bounds.right);
		b = percentage(1 - bounds.bottom);
	}

	private static DrawingMLSTPercentage percentage(double share) {
		// A zero share means no inset, which the rectangle marks with null rather than a zero
		// percentage.
		if (share == 0)
			return null;
		DrawingMLSTPercentage value = new DrawingMLSTPercentage();
		value.setValue((float) share);
		return value;
	}
}
