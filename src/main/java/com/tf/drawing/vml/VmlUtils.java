/*
 * Parses VML coordinate text, rounding half up with Math.round so that "12.5" gives 13; text that
 * is not a number throws NumberFormatException.
 */
package com.tf.drawing.vml;

public final class VmlUtils {
	private VmlUtils() {
	}

	/** a coordinate of a coordinate origin or size, rounded; an empty one is 0 */
	public static int parseCoordinate(String text) {
		text = text.trim();
		return text.length() == 0 ? 0 : (int) Math.round(Double.parseDouble(text));
	}
}
