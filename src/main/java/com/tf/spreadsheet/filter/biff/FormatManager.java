/*
 * Carries the BIFF7 flag for writers and gives static conversions from book format and color
 * indexes to the numbers the file uses.
 */
package com.tf.spreadsheet.filter.biff;

/**
 * How a writer numbers a book's formats in the file. The file has 21 fixed XFs first (15 style
 * XFs, the default cell XF 15, the 5 built-in style XFs), so book format 0 is XF 15 and book
 * format i is XF 20 + i.
 */
public class FormatManager {
	private final boolean biff7;

	public FormatManager(boolean biff7) {
		this.biff7 = biff7;
	}

	public boolean isBiff7() {
		return biff7;
	}

	public static short toBiffXfIndex(int index) {
		// Example: index 0 or -1 gives 15, index 1 gives 21, and index 5 gives 25.
		return (short) (index <= 0 ? 15 : index + 20);
	}

	/** A palette index as BIFF stores it; an unset color is the automatic one (0x7FFF). */
	public static short toBiffColorIndex(short index) {
		// 64 is kept, while -1 and 65 both become 0x7FFF.
		return index < 0 || index > 64 ? 0x7FFF : index;
	}
}
