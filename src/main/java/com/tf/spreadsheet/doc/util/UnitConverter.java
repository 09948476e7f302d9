/*
 * Fixed-ratio conversions between length units; only toPixels depends on outside state, the dpi
 * that ScreenInfo reports.
 */
package com.tf.spreadsheet.doc.util;

import com.tf.common.awt.ScreenInfo;

/**
 * Lengths of sheets and pages: twips (1/1440 inch), millimeters, pixels at the screen's dpi,
 * and the 1/21600 fractions of shape crops.
 */
public final class UnitConverter {
	public static double toInches(double twips) {
		return twips / 1440.0;
	}

	public static double fromMillimeters(double mm) {
		// With 25.4 mm per inch, 10 mm is about 566.9 twips.
		return mm * 1440.0 / 25.4;
	}

	/** Twips as pixels; horizontal and vertical use the same dpi here. */
	public static int toPixels(double twips, boolean vertical) {
		// At 96 dpi, 1440 twips give 96 pixels; the result is rounded to the nearest pixel.
		return (int) Math.round(twips * ScreenInfo.getDpi() / 1440.0);
	}

	/** A crop edge in 1/21600 of the picture as the 1/65536 fraction BIFF stores. */
	public static int convert(int fraction) {
		// The product is taken as a long so that large fractions don't overflow int, and the
		// division truncates: 10800 gives 32768, and 1 gives 3.
		return (int) (fraction * 65536L / 21600);
	}

	private UnitConverter() {
	}
}
