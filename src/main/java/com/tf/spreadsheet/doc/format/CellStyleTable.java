/*
 * Keeps formats in a list whose position is the format index, seeded with a default format at 0.
 */
package com.tf.spreadsheet.doc.format;

import java.util.ArrayList;
import java.util.List;

/** The cell formats of a workbook, by index; index 0 is the default format. */
public class CellStyleTable {
	private final List<CellFormat> formats = new ArrayList<CellFormat>();

	public CellStyleTable() {
		formats.add(new CellFormat());
	}

	/** The format at an index; an unknown index gives the default format. */
	public final CellFormat get(int index) {
		// Out-of-range indexes, negative ones included, fall back to format 0, so callers never
		// get null.
		return index >= 0 && index < formats.size() ? formats.get(index) : formats.get(0);
	}

	public final int getCount() {
		return formats.size();
	}

	/** The index of an equal format, adding a copy when there is none. */
	public final int register(CellFormat format) {
		// Matches by CellFormat.equals; the stored clone keeps later changes to the caller's
		// object out of the table.
		int i = formats.indexOf(format);
		if (i >= 0)
			return i;
		formats.add((CellFormat) format.clone());
		return formats.size() - 1;
	}

	/** Stores a format read from a file at the next index. */
	public final int add(CellFormat format) {
		// Does no duplicate check, so formats keep the positions in which they were read.
		formats.add(format);
		return formats.size() - 1;
	}
}
