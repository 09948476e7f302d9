/*
 * Fills the table of palette indexes once, in a static block.
 */
package com.tf.spreadsheet.filter;

/** The palette indexes in the order a PALETTE record lists their colors: 8 to 63. */
public final class PaletteOrder {
	public static final int[] INDEX_ORDER = new int[56];
	static {
		// INDEX_ORDER[0] is 8 and INDEX_ORDER[55] is 63.
		for (int i = 0; i < 56; i++)
			INDEX_ORDER[i] = i + 8;
	}

	private PaletteOrder() {
	}
}
