/*
 * Reads the preset shadow number of an outer shadow format, or -1 when none is set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.OuterShadowFormat;

public final class ShadowTypeHelper {
	private ShadowTypeHelper() {
	}

	/** the preset number of the shadow, 1 to 20, or -1 for a shadow given by its own values */
	public static int getShadowType(OuterShadowFormat format) {
		// The stored value must be an Integer, or the cast throws ClassCastException.
		return format.isDefined(OuterShadowFormat.PRESET_SHADOW) ? ((Integer) format.get(OuterShadowFormat.PRESET_SHADOW)).intValue() : -1;
	}
}
