/*
 * Fixed ratios: 15 twips per model pixel and 20 twips per point.
 */
package com.tf.spreadsheet.doc.util;

/**
 * Converts the sizes of a sheet between model pixels (96 per inch), twips and points.
 */
public final class UnitUtil {
	private UnitUtil() {
	}

	/** Twips of a size in model pixels. */
	public static double toInternalUnit(double pixels) {
		// 10 pixels give 150 twips, and toPixel(150) gives 10 back.
		return pixels * 15;
	}

	/** Points of a size in twips. */
	public static double toPoint(short twips) {
		return twips / 20.0;
	}

	/** Model pixels of a size in twips. */
	public static double toPixel(double twips) {
		return twips / 15;
	}
}
