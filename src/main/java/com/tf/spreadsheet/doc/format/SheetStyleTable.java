/*
 * Keeps style names and format indexes in two lists that add keeps in step; entry 0 is always
 * Normal with format 0.
 */
package com.tf.spreadsheet.doc.format;

import java.util.ArrayList;
import java.util.List;

/** The named cell styles of a workbook (such as "Normal"), each with its format index. */
public class SheetStyleTable {
	private final List<String> names = new ArrayList<String>();
	private final List<Integer> formats = new ArrayList<Integer>();

	public SheetStyleTable() {
		add("Normal", 0);
	}

	public final void add(String name, int formatIndex) {
		names.add(name);
		formats.add(formatIndex);
	}

	public final int getCount() {
		return names.size();
	}

	/**
	 * Indexes outside 0 to getCount() - 1 throw IndexOutOfBoundsException; duplicate names are
	 * kept.
	 */
	public final String getName(int i) {
		return names.get(i);
	}

	public final int getFormatIndex(int i) {
		return formats.get(i);
	}
}
