package com.tf.cvcalc.filter.util;

import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ShapeBounds;

import java.awt.Rectangle;

/** Shape places of sheets as the filters read and write them. */
public final class CVFilterUtility {
	/** The cell anchor of a rectangle given in pixels at 100% from the sheet's top left. */
	public static BoundsRect sheetToModel(CVSheet sheet, Rectangle r) {
		int[] top = new int[2], left = new int[2], bottom = new int[2], right = new int[2];
		BoundsRect.toRowPosition(sheet, 1f, 0, r.y, top);
		BoundsRect.toColumnPosition(sheet, 1f, 0, r.x, left);
		BoundsRect.toRowPosition(sheet, 1f, 0, r.y + r.height, bottom);
		BoundsRect.toColumnPosition(sheet, 1f, 0, r.x + r.width, right);
		return new BoundsRect(new ShapeBounds(top[0], top[1], left[0], left[1], bottom[0], bottom[1], right[0], right[1]));
	}

	private CVFilterUtility() {
	}
}
