/*
 * Keeps a sheet's column spans sorted by start index and free of overlaps: putColInfo clears the
 * columns a new span covers before adding it. getColumn narrows a span to one column and stores
 * it, so setWidth edits one-column spans in place. getColumnWidth turns a span's width, or the
 * default width, into pixels. The span list is the only mutable state, and clone gives the copy
 * its own spans.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.FontFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * The column information of a sheet: spans of columns (OutlineRange, start index to end index)
 * with their width in 1/256 of a character (start) and format index (end).
 */
public class FormatCache implements Cloneable {
	/** The width of a column without information, in 1/256 of a character. */
	public static final int DEFAULT_WIDTH = 8 * 256 + 110;
	protected final SheetData sheet;
	protected final FontFormat defaultFont;
	protected List<OutlineRange> columns = new ArrayList<OutlineRange>();
	/** The width of columns without information, in 1/256 of a character. */
	protected double defaultWidth = DEFAULT_WIDTH;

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
		// Clearing first keeps the spans disjoint, which getFirstColumn and getLastColumn rely on
		// once the list is sorted.
		removeColInfo(range.getStartIndex(), range.getEndIndex());
		columns.add(range);
		columns.sort((a, b) -> a.getStartIndex() - b.getStartIndex());
	}

	/** Takes the information of a column away; the column then has the default width. */
	public final void removeColInfo(int col) {
		removeColInfo(col, col);
		// The private overload appends split pieces at the end of the list, so the list has to be
		// sorted again here.
		columns.sort((a, b) -> a.getStartIndex() - b.getStartIndex());
	}

	private void removeColInfo(int first, int last) {
		OutlineRange range = new OutlineRange(first, last, (short) 0, (short) 0);
		// Walks backward so that removing at i never shifts the spans still to be visited; pieces
		// appended at the end lie beyond the walk. A span cut by the cleared columns survives as
		// clones on either side, with the same width, format and level. For example, clearing 5..6
		// from 2..10 leaves 2..4 and 7..10.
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
	}

	public final int getFirstColumn() {
		// Because the list is sorted, the first span has the lowest start. An empty list gives 0
		// here and -1 from getLastColumn, so a loop from first to last runs zero times.
		return columns.isEmpty() ? 0 : columns.get(0).getStartIndex();
	}

	public final int getLastColumn() {
		// With disjoint spans sorted by start, the last span also has the highest end.
		return columns.isEmpty() ? -1 : columns.get(columns.size() - 1).getEndIndex();
	}

	/** The format index a cell shows. */
	public final int getFormatIndex(int row, int col) {
		return sheet.getCellStyleAt(row, col);
	}

	/** The width of a column in pixels at a zoom; 0 when hidden. */
	public final int getColumnWidth(int col, float zoom) {
		OutlineRange r = getOutlineRange(col);
		// A span's start field holds its width. Without a span, the default width is truncated to
		// int.
		int w = r == null ? (int) defaultWidth : r.getStart();
		// charPixels is the font size times 7 over 200 in integer arithmetic, with a floor of 5;
		// it is 7 when there is no font.
		int charPixels = defaultFont == null ? 7 : Math.max(5, defaultFont.getSize() * 7 / 200);
		// Example: a width of 2048 with 7-pixel characters at zoom 1.5 gives (8 * 7 + 5) * 1.5 =
		// 91.5, which rounds to 92. A zero width always gives 0.
		return w == 0 ? 0 : Math.round((w / 256f * charPixels + 5) * zoom);
	}

	public final double getDefaultWidth() {
		return defaultWidth;
	}

	public final void setDefaultWidth(double width) {
		defaultWidth = width;
	}

	/** The deepest outline level of the columns. */
	public final short getOutlineLevel() {
		// Returns 0 when there are no spans.
		short level = 0;
		for (OutlineRange r : columns)
			level = (short) Math.max(level, r.getLevel());
		return level;
	}

	/** A copy with copies of the column spans. */
	@Override
	public Object clone() {
		try {
			// super.clone shares sheet and defaultFont with the original. Only the span list is
			// rebuilt, so widths set on the copy leave the original alone.
			FormatCache copy = (FormatCache) super.clone();
			copy.columns = new ArrayList<OutlineRange>();
			for (OutlineRange r : columns)
				copy.columns.add((OutlineRange) r.clone());
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The information of one column, made from its span or the defaults when it has none. */
	public final OutlineRange getColumn(int col) {
		OutlineRange r = getOutlineRange(col);
		// A span that already covers exactly this column is returned itself.
		if (r != null && r.getStartIndex() == col && r.getEndIndex() == col)
			return r;
		// Otherwise the covering span is cloned, or a default span is made with the default width
		// cast to short and format 0, and it is narrowed to col. putColInfo then splits the old
		// span around it: getColumn(5) on 2..10 leaves 2..4, 5..5 and 6..10. The returned span is
		// the stored one, so changing it changes the column.
		OutlineRange own = r == null ? new OutlineRange(col, col, (short) defaultWidth, (short) 0) : (OutlineRange) r.clone();
		own.setStartIndex(col);
		own.setEndIndex(col);
		putColInfo(own);
		return own;
	}

	/** Gives columns a width in 1/256 of a character, showing them. */
	public final void setWidth(int first, int last, short width) {
		// Each column becomes its own one-column span, and spans are not merged back, so
		// setWidth(0, 2, w) leaves three spans.
		for (int c = first; c <= last; c++) {
			OutlineRange r = getColumn(c);
			r.setStart(width);
			r.setHidden(false);
		}
	}

	/** Gives the columns of the selection's ranges a width. */
	public final void setWidth(SheetRecalc selection, short width) {
		// Each range's last column is capped at the sheet's maximum column, so a whole-row
		// selection stops at that column.
		for (int i = 0; i < selection.getRangeCount(); i++)
			setWidth(selection.getRange(i).getFirstCol(), Math.min(selection.getRange(i).getLastCol(), sheet.getMaxColumn()), width);
	}
}
