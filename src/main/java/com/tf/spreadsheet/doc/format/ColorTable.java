/*
 * Starts each workbook from its own copy of the built-in palette, lets a file replace entries 8
 * and up, and remembers whether any entry was replaced.
 */
package com.tf.spreadsheet.doc.format;

import java.awt.Color;

/** The color palette of a workbook: indexes 8-63 are palette entries, 0-7 repeat the first eight. */
public class ColorTable {
	private static final int[] DEFAULT = { 0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF,
			0x00FFFF, 0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF, 0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080, 0x9999FF,
			0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF, 0x000080, 0xFF00FF, 0xFFFF00,
			0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF, 0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF,
			0xFF99CC, 0xCC99FF, 0xFFCC99, 0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699,
			0x969696, 0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333 };
	/**
	 * A per-instance clone, so setColor never changes DEFAULT or another workbook's palette.
	 */
	private final int[] colors = DEFAULT.clone();
	private boolean custom;

	/** The color of an index; the system colors 64 (text) and 65 (background) are black and white. */
	public final Color getColor(int index) {
		// new Color(int) builds an opaque color from the low 24 bits. Index 65 past the table
		// gives white, and any other out-of-range index, 64 included, gives black.
		return index >= 0 && index < colors.length ? new Color(colors[index])
				: index == 65 ? Color.WHITE : Color.BLACK;
	}

	/** Replaces the palette entry of an index (8-63) with a color read from a file. */
	public final void setColor(int index, int rgb) {
		// Indexes below 8 or past the table are ignored and leave custom unchanged.
		if (index >= 8 && index < DEFAULT.length) {
			colors[index] = rgb;
			custom = true;
		}
	}

	public final boolean isCustom() {
		return custom;
	}
}
