/*
 * Always 10 points, matching FontTable's first font of 200 twentieths.
 */
package com.tf.spreadsheet.doc.format;

/** The size of new text on a sheet: that of a new book's first font. */
public final class FontDefaults {
	private FontDefaults() {
	}

	/** In points. */
	public static float getDefaultSize() {
		return 10;
	}
}
