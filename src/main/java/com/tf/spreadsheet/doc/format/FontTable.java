/*
 * Keeps fonts in a list whose first entry, Arial at 200 twentieths, exists from construction and
 * serves as the fallback.
 */
package com.tf.spreadsheet.doc.format;

import java.util.ArrayList;
import java.util.List;

/** The fonts of a workbook; font 0 is the default (Arial, 10 points). */
public class FontTable {
	private final List<FontFormat> fonts = new ArrayList<FontFormat>();

	public FontTable() {
		fonts.add(new FontFormat("Arial", 200));
	}

	public final FontFormat get(int index) {
		// A bad index such as -1 gives font 0.
		return index >= 0 && index < fonts.size() ? fonts.get(index) : fonts.get(0);
	}

	public final int getCount() {
		return fonts.size();
	}

	public final int add(FontFormat font) {
		fonts.add(font);
		return fonts.size() - 1;
	}

	/** The index of an equal font, adding a copy when there is none. */
	public final int register(FontFormat font) {
		int i = fonts.indexOf(font);
		// Stores a clone, so later changes to the caller's font leave the entry alone.
		return i >= 0 ? i : add((FontFormat) font.clone());
	}
}
