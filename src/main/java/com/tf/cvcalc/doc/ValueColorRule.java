/*
 * Color-scale rule that keeps threshold entries in values and color entries in colors. The
 * accessors read the lists directly, so an index out of range throws IndexOutOfBoundsException.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

/** A color scale: thresholds and the colors at them. */
public class ValueColorRule extends CondFormatRule {
	public boolean clamp = true, fillBackground = true;
	public final List<CfValueEntry> values = new ArrayList<CfValueEntry>();
	public final List<CfColorEntry> colors = new ArrayList<CfColorEntry>();

	public ValueColorRule() {
		super(2, 0);
	}

	public final int getValueCount() {
		return values.size();
	}

	public final CfValueEntry getValue(int i) {
		return values.get(i);
	}

	public final int getColorCount() {
		return colors.size();
	}

	public final CfColorEntry getColor(int i) {
		return colors.get(i);
	}
}
