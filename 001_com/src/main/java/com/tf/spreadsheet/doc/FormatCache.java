package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.FontFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * The column information of a sheet: spans of columns (OutlineRange, start index to end index)
 * with their width in 1/256 of a character (start) and format index (end).
 */
public class FormatCache {
	/** The width of a column without information, in 1/256 of a character. */
	public static final int DEFAULT_WIDTH = 8 * 256 + 110;
	protected final SheetData sheet;
	protected final FontFormat defaultFont;
	protected final List<OutlineRange> columns = new ArrayList<OutlineRange>();

	public FormatCache(Workbook book, SheetData sheet, FontFormat defaultFont) {
		this.sheet = sheet;
		this.defaultFont = defaultFont;
	}

	/** The span holding a column, or null. */
	public final OutlineRange getOutlineRange(int col) {
		for (OutlineRange r : columns)
			if (r.overlaps(col, col))
				return r;
		return null;
	}

	/** Sets the information of a span of columns, replacing what those columns had. */
	public final void putColInfo(OutlineRange range) {
		for (int i = columns.size() - 1; i >= 0; i--) {
			OutlineRange r = columns.get(i);
			if (!r.overlaps(range.getStartIndex(), range.getEndIndex()))
				continue;
			columns.remove(i);
			if (r.getStartIndex() < range.getStartIndex()) {
				OutlineRange left = (OutlineRange) r.clone();
				left.setEndIndex(range.getStartIndex() - 1);
				columns.add(left);
			}
			if (r.getEndIndex() > range.getEndIndex()) {
				OutlineRange right = (OutlineRange) r.clone();
				right.setStartIndex(range.getEndIndex() + 1);
				columns.add(right);
			}
		}
		columns.add(range);
		columns.sort((a, b) -> a.getStartIndex() - b.getStartIndex());
	}

	public final int getFirstColumn() {
		return columns.isEmpty() ? 0 : columns.get(0).getStartIndex();
	}

	public final int getLastColumn() {
		return columns.isEmpty() ? -1 : columns.get(columns.size() - 1).getEndIndex();
	}

	/** The format index a cell shows. */
	public final int getFormatIndex(int row, int col) {
		return sheet.getCellStyleAt(row, col);
	}

	/** The width of a column in pixels at a zoom; 0 when hidden. */
	public final int getColumnWidth(int col, float zoom) {
		OutlineRange r = getOutlineRange(col);
		int w = r == null ? DEFAULT_WIDTH : r.getStart();
		int charPixels = defaultFont == null ? 7 : Math.max(5, defaultFont.getSize() * 7 / 200);
		return w == 0 ? 0 : Math.round((w / 256f * charPixels + 5) * zoom);
	}
}
