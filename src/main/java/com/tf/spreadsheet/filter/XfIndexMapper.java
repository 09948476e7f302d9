/*
 * Converts a file's color and cell-format indexes into the book's. mapColorIndex delegates to the
 * static toColorIndex, which keeps 0 to 63 and sends every other value to 64, while toXfIndex
 * returns its argument unchanged.
 */
package com.tf.spreadsheet.filter;

/**
 * Maps indexes of a file's formats to the book's. Color indexes 0-63 are kept, others are the text
 * color (64). Cell format indexes are kept: the loaders store a file's formats in its order.
 */
public final class XfIndexMapper {
	/** For a file's indexes, ooxml for a SpreadsheetML file's: both number the palette alike. */
	public XfIndexMapper(boolean ooxml) {
	}

	/** The book's color index of a file's. */
	public int mapColorIndex(int index) {
		return toColorIndex(index);
	}

	public static short toXfIndex(short xf) {
		return xf;
	}

	public static byte toColorIndex(int index) {
		// Example: 12 stays 12, while -1 and 80 both become 64. The byte cast loses nothing, since
		// the result never exceeds 64.
		return (byte) (index >= 0 && index < 64 ? index : 64);
	}
}
