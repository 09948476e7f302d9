/*
 * Paints header bands from the visible entries of a render state, skipping zero-size (hidden)
 * entries. Each entry gets a shaded or plain fill, a divider line, and a centred label. The type
 * bits pick what is drawn: bit 1 columns, bit 2 rows. When both are set, each band is offset by
 * the other's thickness. Labels are cached in a map until invalidateAll is called, and width and
 * height must be set before drawing, because they size the bands in the single-type case.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calc.view.data.Entry;
import com.tf.thinkdroid.calc.view.data.EntryList;

import java.util.HashMap;

/**
 * Draws row and column headers: the column letters (type 1), the row numbers (type 2) or both
 * along the top and left edges of an export (type 3). Headers of selected rows and columns are
 * shaded.
 */
public class HeaderRenderer {
	private final int type;
	private final float density;
	private final Paint fill = new Paint();
	private final Paint line = new Paint();
	private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Label cache: columns use their index as key, rows its bitwise complement, so row keys are
	 * negative and never collide with column keys.
	 */
	private final HashMap<Integer, String> names = new HashMap<Integer, String>();
	/**
	 * In export mode no selection is read, so nothing is shaded.
	 */
	private boolean exportMode;
	private Viewport viewport;
	private int width;
	private int height;

	public HeaderRenderer(Context context, int type) {
		this.type = type;
		density = context.getResources().getDisplayMetrics().density;
		line.setColor(0xFFA8A8A8);
		label.setColor(0xFF303030);
		label.setTextAlign(Paint.Align.CENTER);
	}

	public void setExportMode(boolean exportMode) {
		this.exportMode = exportMode;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setViewport(Viewport viewport) {
		this.viewport = viewport;
	}

	/** Forgets the labels made so far. */
	public void invalidateAll() {
		names.clear();
	}

	/** The name of a column: A to Z, then AA, AB and so on. */
	public static String columnName(int col) {
		StringBuilder b = new StringBuilder();
		// Bijective base 26: col 0 gives A, 25 gives Z, 26 gives AA. For 27, c is 28, giving B,
		// then c becomes 1, giving A, so AB.
		for (int c = col + 1; c > 0; c = (c - 1) / 26) {
			b.insert(0, (char) ('A' + (c - 1) % 26));
		}
		return b.toString();
	}

	/** The height of a column header, and the size of its text. */
	public final int getHeaderSize() {
		return Math.round(20 * density);
	}

	/**
	 * At least 1.5 times the header size, or the width of the largest row number plus 8
	 * density-independent pixels. This also sets the label's text size.
	 */
	public final int getRowHeaderWidth(int lastRow) {
		label.setTextSize(11 * density);
		return Math.max(getHeaderSize() * 3 / 2, Math.round(label.measureText(String.valueOf(lastRow + 1)) + 8 * density));
	}

	public void draw(Canvas canvas, RenderState s) {
		if ((type & 1) != 0) {
			// With both bits set, the column band starts after the row header width computed for
			// the last visible row; with an empty row list, row 0 is used.
			draw(canvas, s, true, (type & 2) != 0 ? getRowHeaderWidth(s.rowRange.last() == null ? 0 : s.rowRange.last().index) : 0);
		}
		if ((type & 2) != 0) {
			// Likewise the row band starts below the column header height.
			draw(canvas, s, false, (type & 1) != 0 ? getHeaderSize() : 0);
		}
	}

	private void draw(Canvas canvas, RenderState s, boolean columns, int offset) {
		EntryList list = columns ? s.colRange : s.rowRange;
		// In type 3 the bands have fixed thickness; otherwise a column band fills the view's
		// height and a row band its width, as given to setSize.
		int depth = columns ? (type == 3 ? getHeaderSize() : height) : (type == 3 ? getRowHeaderWidth(s.rowRange.last() == null ? 0 : s.rowRange.last().index) : width);
		label.setTextSize(11 * density);
		Paint.FontMetrics fm = label.getFontMetrics();
		SheetRecalc selection = exportMode || s.sheet == null ? null : s.sheet.getSelection();
		Range2 active = selection == null ? null : selection.getActiveRange();
		for (int i = 0; list != null && i < list.count; i++) {
			Entry e = list.entries[i];
			if (e.size == 0) {
				continue;
			}
			// An entry is shaded when it lies in the active range or matches the highlighted
			// index, but only when there is an active range at all.
			boolean selected = active != null && e.index == s.highlightIndex
					|| active != null && (columns ? active.containsCol(e.index) : active.containsRow(e.index));
			fill.setColor(selected ? 0xFFC6D6EE : 0xFFEEEEEE);
			// Positions along the band come from the entry list, shifted by the other band's
			// thickness.
			float a = e.position + offset, b = a + e.size;
			if (columns) {
				canvas.drawRect(a, 0, b, depth, fill);
				canvas.drawLine(b - 0.5f, 0, b - 0.5f, depth, line);
			} else {
				canvas.drawRect(0, a, depth, b, fill);
				canvas.drawLine(0, b - 0.5f, depth, b - 0.5f, line);
			}
			int key = columns ? e.index : ~e.index;
			String name = names.get(key);
			if (name == null) {
				name = columns ? columnName(e.index) : String.valueOf(e.index + 1);
				names.put(key, name);
			}
			// ascent is negative, so subtracting the average of ascent and descent moves the
			// baseline to centre the text: ascent -10 and descent 3 put the baseline 3.5 px below
			// the centre.
			float cx = columns ? (a + b) / 2 : depth / 2f, cy = columns ? depth / 2f : (a + b) / 2;
			canvas.save();
			canvas.clipRect(columns ? a : 0, columns ? 0 : a, columns ? b : depth, columns ? depth : b);
			canvas.drawText(name, cx, cy - (fm.ascent + fm.descent) / 2, label);
			canvas.restore();
		}
		// A closing line along the inner edge of the band, spanning the set size or, when none is
		// set, the canvas.
		if (columns) {
			canvas.drawLine(0, depth - 0.5f, width > 0 ? width : canvas.getWidth(), depth - 0.5f, line);
		} else {
			canvas.drawLine(depth - 0.5f, 0, depth - 0.5f, height > 0 ? height : canvas.getHeight(), line);
		}
	}
}
