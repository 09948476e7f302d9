/*
 * Finds the nearest palette entry for an RGB color. It scans entries 8 to 63 of a default
 * ColorTable and measures the squared Euclidean distance over the red, green and blue bytes.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.format.ColorTable;

/** Palette indexes for colors given as RGB. */
public final class BiffColorUtils {
	private static final ColorTable DEFAULT = new ColorTable();

	/** The index (8-63) of the default palette color nearest to rgb. */
	public static int toIndex(int rgb) {
		int best = 8;
		long bestDistance = Long.MAX_VALUE;
		for (int i = 8; i < 64; i++) {
			int c = DEFAULT.getColor(i).getRGB();
			// Only the low 24 bits of rgb are masked, so its alpha byte plays no part.
			long dr = (c >> 16 & 255) - (rgb >> 16 & 255), dg = (c >> 8 & 255) - (rgb >> 8 & 255), db = (c & 255) - (rgb & 255);
			long d = dr * dr + dg * dg + db * db;
			// The strict less-than keeps the lowest index when two entries tie.
			if (d < bestDistance) {
				bestDistance = d;
				best = i;
			}
		}
		return best;
	}

	private BiffColorUtils() {
	}
}
