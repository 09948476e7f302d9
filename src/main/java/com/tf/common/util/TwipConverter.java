/*
 * Converts lengths through inches: divide by the source unit's count per inch, multiply by the
 * target's.
 */
package com.tf.common.util;

import com.tf.common.awt.ScreenInfo;

/**
 * Converts lengths between twips (1/1440 inch), other units and screen pixels.
 */
public final class TwipConverter {
	/** Units per inch of the unit codes: 0 twip, 1 point, 2 centimetre, 3 millimetre, 4 inch. */
	private static final float[] PER_INCH = { 1440f, 72f, 2.54f, 25.4f, 1f };

	private TwipConverter() {
	}

	public static float convert(int fromUnit, float value, int toUnit) {
		// For example 720 twips to centimetres (0 to 2): 720 / 1440 * 2.54 = 1.27; a unit code
		// outside 0 to 4 throws.
		return value / PER_INCH[fromUnit] * PER_INCH[toUnit];
	}

	public static float pixelToTwip(float pixels) {
		return pixels * 1440f / ScreenInfo.getDpi();
	}

	public static float twipToPixel(float twips) {
		return twips * ScreenInfo.getDpi() / 1440f;
	}
}
