/*
 * At 1440 twips per inch and 96 pixels per inch a pixel is 15 twips: 300 twips give 20 pixels, and
 * scale rounds 22 twips (about 1.47) to 1.
 */
package com.tf.spreadsheet.doc.util;

/** Converts twips (1/20 point) to screen pixels at 96 dpi. */
public final class PixelUtils {
	public static double scaleExact(int twips) {
		return twips / 15.0;
	}

	public static int scale(int twips) {
		return (int) Math.round(scaleExact(twips));
	}
}
