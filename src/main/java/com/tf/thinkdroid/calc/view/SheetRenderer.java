/*
 * Paints one pane of a sheet from a RenderState in three passes: fills, then borders, then texts,
 * with the gridlines first and the comment marks last. Merged ranges that overlap the pane are
 * painted first in each pass, at their full size and with the format of their top left cell. Cells
 * inside them are then skipped. Texts that do not wrap are clipped to an area widened over free
 * neighbouring columns, and numbers too wide for their cell become rows of #. Paints, rectangles
 * and the path are reused between calls, so one renderer draws one pane at a time.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.MergedRangeList;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.thinkdroid.calc.view.data.Entry;
import com.tf.thinkdroid.calc.view.data.EntryList;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the cells of a pane: gridlines, fills, borders, and each cell's text in its number format,
 * font and alignment. Merged ranges are drawn as one cell, and text that does not wrap runs on
 * over empty neighbours. A red corner marks each cell with a comment.
 */
public class SheetRenderer {
	private static final int GRID = 0xFFD4D4D4;

	public boolean drawSelection = true;
	public boolean exportMode;

	private final Paint fill = new Paint();
	private final Paint line = new Paint();
	private final TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final Rect cell = new Rect();
	private final Rect clip = new Rect();
	private final Path mark = new Path();
	/**
	 * Two density-independent pixels, the inset of texts from their cell edges and a third of a
	 * comment mark's side.
	 */
	private final float padding;
	private int width;
	private int height;

	public SheetRenderer(Context context) {
		padding = 2 * context.getResources().getDisplayMetrics().density;
		// Gridlines and borders share this paint, and each sets its own colour, width and dash
		// before drawing.
		line.setStyle(Paint.Style.STROKE);
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Draws the rows and columns of the state, with the canvas origin at the state's origin. */
	public void draw(Canvas canvas, RenderState s) {
		EntryList rows = s.rowRange, cols = s.colRange;
		if (s.sheet == null || rows == null || cols == null || rows.count == 0 || cols.count == 0) {
			return;
		}
		CVSheet sheet = s.sheet;
		Viewport vp = s.viewport;
		Entry lastRow = rows.last(), lastCol = cols.last();
		// The laid out span, from the first entry's position to the end of the last entry, so
		// gridlines cover exactly the rows and columns of the state.
		int top = rows.entries[0].position, left = cols.entries[0].position;
		int bottom = lastRow.position + lastRow.size, right = lastCol.position + lastCol.size;

		if (sheet.gridlinesVisible) {
			line.setColor(GRID);
			// Width 0 is a hairline in Android, and the dash is cleared because border drawing
			// changes the same paint.
			line.setStrokeWidth(0);
			line.setPathEffect(null);
			for (int i = 0; i < cols.count; i++) {
				Entry e = cols.entries[i];
				if (e.size > 0) {
					// The line sits at the middle of the column's last pixel, and hidden columns,
					// of size 0, get none.
					canvas.drawLine(e.position + e.size - 0.5f, top, e.position + e.size - 0.5f, bottom, line);
				}
			}
			for (int i = 0; i < rows.count; i++) {
				Entry e = rows.entries[i];
				if (e.size > 0) {
					canvas.drawLine(left, e.position + e.size - 0.5f, right, e.position + e.size - 0.5f, line);
				}
			}
		}

		// The index span comes from the first and last layout entries. For rows 10 to 40, a merge
		// over rows 5 to 12 is included, and its part above row 10 falls above the canvas.
		List<Range2> merges = visibleMerges(sheet, rows.entries[0].index, lastRow.index, cols.entries[0].index, lastCol.index);
		// fills first, then borders over them, then the texts over both
		for (int pass = 0; pass < 3; pass++) {
			// Merge bounds come from the viewport, not from the entries, so a merge starting
			// before the pane still lands at the right place.
			for (Range2 m : merges) {
				bounds(vp, s, m.getFirstRow(), m.getFirstCol(), m.getLastRow(), m.getLastCol(), cell);
				CellFormat format = sheet.getCellFormat(m.getFirstRow(), m.getFirstCol());
				if (pass == 0) {
					drawFill(canvas, sheet, format, cell, true);
				} else if (pass == 1) {
					drawBorders(canvas, sheet, format, cell);
				} else {
					drawText(canvas, s, m.getFirstRow(), m.getFirstCol(), format, cell, cell);
				}
			}
			for (int i = 0; i < rows.count; i++) {
				Entry r = rows.entries[i];
				if (r.size == 0) {
					continue;
				}
				for (int j = 0; j < cols.count; j++) {
					Entry c = cols.entries[j];
					// Cells covered by a merge are skipped so they don't paint over the merged
					// cell.
					if (c.size == 0 || inMerge(merges, r.index, c.index)) {
						continue;
					}
					cell.set(c.position, r.position, c.position + c.size, r.position + r.size);
					CellFormat format = sheet.getCellFormat(r.index, c.index);
					if (pass == 0) {
						drawFill(canvas, sheet, format, cell, false);
					} else if (pass == 1) {
						drawBorders(canvas, sheet, format, cell);
					} else {
						drawText(canvas, s, r.index, c.index, format, cell, overflow(s, merges, r, j, format, cell));
					}
				}
			}
		}
		fill.setColor(0xFFE02020);
		// Marks come after all three passes so no fill or text covers them.
		for (Object o : sheet.getCommentModel()) {
			CellComment c = (CellComment) o;
			if (c.row >= rows.entries[0].index && c.row <= lastRow.index && c.column >= cols.entries[0].index
					&& c.column <= lastCol.index) {
				Range2 m = sheet.getMergedRanges().getMergedRange(c.row, c.column);
				// For a merged cell the mark goes on the comment's row at the merge's last column,
				// its top right corner.
				bounds(vp, s, c.row, m == null ? c.column : m.getLastCol(), c.row, m == null ? c.column : m.getLastCol(), cell);
				// With density 2, padding is 4 and the mark 12 pixels, but a 20-pixel-tall cell
				// caps it at 10.
				float size = Math.min(3 * padding, cell.height() / 2f);
				mark.reset();
				mark.moveTo(cell.right - size, cell.top);
				mark.lineTo(cell.right, cell.top);
				mark.lineTo(cell.right, cell.top + size);
				mark.close();
				canvas.drawPath(mark, fill);
			}
		}
	}

	private static List<Range2> visibleMerges(CVSheet sheet, int r1, int r2, int c1, int c2) {
		List<Range2> list = new ArrayList<Range2>();
		MergedRangeList merged = sheet.getMergedRanges();
		// A null merge list counts as no merges.
		for (int i = 0, n = merged == null ? 0 : merged.size(); i < n; i++) {
			Range2 m = merged.get(i);
			if (m.overlaps(r1, c1, r2, c2)) {
				list.add(m);
			}
		}
		return list;
	}

	private static boolean inMerge(List<Range2> merges, int row, int col) {
		for (int i = 0; i < merges.size(); i++) {
			if (merges.get(i).containsPoint(row, col)) {
				return true;
			}
		}
		return false;
	}

	/** The canvas rectangle of a range. */
	static void bounds(Viewport vp, RenderState s, int r1, int c1, int r2, int c2, Rect out) {
		// Right and bottom come from the left or top of the next column or row, and subtracting
		// the origin turns sheet pixels into canvas pixels.
		out.set(vp.getColumnLeft(c1, false) - s.originX, vp.getRowTop(r1, false) - s.originY,
				vp.getColumnLeft(c2 + 1, false) - s.originX, vp.getRowTop(r2 + 1, false) - s.originY);
	}

	static int color(CVSheet sheet, int index, int automatic) {
		// These indexes, and indexes the sheet has no colour for, give the caller's automatic
		// colour; 65 gives white.
		if (index < 0 || index == 64 || index == 0x7FFF) {
			return automatic;
		}
		if (index == 65) {
			return 0xFFFFFFFF;
		}
		java.awt.Color c = sheet.getColor(index);
		// The alpha is forced opaque whatever getRGB returns.
		return c == null ? automatic : 0xFF000000 | c.getRGB();
	}

	private void drawFill(Canvas canvas, CVSheet sheet, CellFormat format, Rect r, boolean merged) {
		int color;
		if (format != null && format.fillPattern != 0) {
			// Pattern 1 paints its fill colour and any other pattern paints its pattern colour,
			// both as a solid colour.
			color = color(sheet, format.fillPattern == 1 ? format.fillColor : format.patternColor, 0xFFFFFFFF);
		} else if (merged) {
			// a merged range hides the gridlines within it
			color = 0xFFFFFFFF;
			// One pixel is left off the right and bottom so the gridlines at the range's outer
			// edge stay visible.
			r = new Rect(r.left, r.top, r.right - 1, r.bottom - 1);
		} else {
			return;
		}
		fill.setColor(color);
		canvas.drawRect(r, fill);
	}

	private void drawBorders(Canvas canvas, CVSheet sheet, CellFormat f, Rect r) {
		if (f == null) {
			return;
		}
		edge(canvas, sheet, f.topBorder, f.topBorderColor, r.left, r.top, r.right, r.top);
		// Rect right and bottom are exclusive, so these edges go on the cell's last pixel row and
		// column.
		edge(canvas, sheet, f.bottomBorder, f.bottomBorderColor, r.left, r.bottom - 1, r.right, r.bottom - 1);
		edge(canvas, sheet, f.leftBorder, f.leftBorderColor, r.left, r.top, r.left, r.bottom);
		edge(canvas, sheet, f.rightBorder, f.rightBorderColor, r.right - 1, r.top, r.right - 1, r.bottom);
	}

	private void edge(Canvas canvas, CVSheet sheet, int style, int colorIndex, float x1, float y1, float x2, float y2) {
		// Style 0 or below draws no edge.
		if (style <= 0) {
			return;
		}
		line.setColor(color(sheet, colorIndex, 0xFF000000));
		// Styles 2, 8, 10 and 12 are 2 pixels wide, style 5 is 3 wide, and the rest 1.
		float w = style == 2 || style == 8 || style == 10 || style == 12 ? 2 : style == 5 ? 3 : 1;
		line.setStrokeWidth(w);
		// Dashes scale with the width: style 8, 2 wide, gives 8 on and 4 off; dotted styles give 1
		// on and 2 off.
		boolean dotted = style == 4 || style == 7, dashed = style == 3 || style == 8 || style >= 9;
		line.setPathEffect(dotted ? new DashPathEffect(new float[] { 1, 2 }, 0)
				: dashed ? new DashPathEffect(new float[] { 4 * w, 2 * w }, 0) : null);
		canvas.drawLine(x1, y1, x2, y2, line);
		if (style == 6) {
			// double: a second line two pixels inside
			float dx = x1 == x2 ? 2 : 0, dy = y1 == y2 ? 2 : 0;
			canvas.drawLine(x1 + dx, y1 + dy, x2 + dx, y2 + dy, line);
		}
		// The dash is cleared so the next edge starts undashed.
		line.setPathEffect(null);
	}

	/** The area a text may use: its cell, run on over the empty cells beside it. */
	private Rect overflow(RenderState s, List<Range2> merges, Entry row, int colIndex, CellFormat format, Rect own) {
		clip.set(own);
		if (format == null || format.isWrapText()) {
			return clip;
		}
		EntryList cols = s.colRange;
		// The low three bits hold the horizontal alignment. 0, 1 and 2 run on to the right, and 3
		// and 2 run to the left, so centred text spreads both ways.
		int align = (int) (format.getData() & 7);
		int col = cols.entries[colIndex].index;
		CellValue value = s.sheet.getCell(row.index, col);
		// Only text runs on; numbers that don't fit become # in drawText.
		if (value == null || !value.isText()) {
			return clip;
		}
		if (align == 0 || align == 1 || align == 2) {
			// The area stops at the first column that is not free, and hidden columns inside the
			// run count as free.
			for (int j = colIndex + 1; j < cols.count && isFree(s, merges, row.index, cols.entries[j].index); j++) {
				clip.right = cols.entries[j].position + cols.entries[j].size;
			}
		}
		if (align == 3 || align == 2) {
			for (int j = colIndex - 1; j >= 0 && isFree(s, merges, row.index, cols.entries[j].index); j--) {
				clip.left = cols.entries[j].position;
			}
		}
		return clip;
	}

	private static boolean isFree(RenderState s, List<Range2> merges, int row, int col) {
		CellValue v = s.sheet.getCell(row, col);
		// A column is free when its cell holds nothing, is empty or is blank, and is not inside a
		// merge.
		return (v == null || v.isEmpty() || v.isBlank()) && !inMerge(merges, row, col);
	}

	private void drawText(Canvas canvas, RenderState s, int row, int col, CellFormat format, Rect own, Rect area) {
		CVSheet sheet = s.sheet;
		String value = sheet.getCellValue(row, col);
		// Hidden rows or columns have no width or height, so nothing is drawn.
		if (value == null || value.length() == 0 || own.width() <= 0 || own.height() <= 0) {
			return;
		}
		CellValue cellValue = sheet.getCell(row, col);
		boolean number = cellValue != null && cellValue.isNumber();
		FontFormat font = sheet.getBook().fontTable.get(format == null ? 0 : format.fontIndex);
		// Font sizes are in twentieths of a point: 220 is 11 points, 11 × 96/72 ≈ 14.7 pixels at
		// scale 1, and never below 1.
		text.setTextSize(Math.max(1f, font.getSize() / 20f * 96f / 72f * s.viewport.scale));
		int style = (font.isBold() ? Typeface.BOLD : 0) | (font.isItalic() ? Typeface.ITALIC : 0);
		text.setTypeface(Typeface.create(font.getName(), style));
		text.setFakeBoldText(font.isBold());
		text.setUnderlineText(font.isUnderlineSingle() || font.isUnderlineDouble());
		text.setStrikeThruText(font.isStrikeout());
		text.setColor(color(sheet, font.colorIndex, 0xFF000000));

		long data = format == null ? 0 : format.getData();
		// Bits 0 to 2 are the horizontal alignment and bits 3 to 5 the vertical one.
		int h = (int) (data & 7), v = (int) (data >> 3 & 7);
		if (h == 0) {
			// With 0, numbers are right-aligned (3), booleans and errors centred (2) and the rest
			// left-aligned (1); 6 is centred and others above 3 are left-aligned.
			h = number ? 3 : cellValue != null && (cellValue.isBoolean() || cellValue.isErrorCode()) ? 2 : 1;
		} else if (h == 6) {
			h = 2;
		} else if (h > 3) {
			h = 1;
		}
		float avail = own.width() - 2 * padding;
		if (number && text.measureText(value) > avail) {
			// a number that does not fit shows as #
			int n = Math.max(1, (int) (avail / Math.max(1f, text.measureText("#"))));
			StringBuilder b = new StringBuilder(n);
			for (int i = 0; i < n; i++) {
				b.append('#');
			}
			value = b.toString();
		}
		canvas.save();
		// Text is placed by its own cell but clipped to the area, so text that runs on stops at
		// the last free column.
		canvas.clipRect(area);
		if (format != null && format.isWrapText()) {
			StaticLayout layout = new StaticLayout(value, text, (int) Math.max(1, avail),
					h == 3 ? Layout.Alignment.ALIGN_OPPOSITE : h == 2 ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL,
					1f, 0f, false);
			// A tall layout is kept from rising above the cell's top, and the clip cuts it off at
			// the bottom.
			float y = v == 1 ? own.exactCenterY() - layout.getHeight() / 2f : v == 2 ? own.bottom - padding - layout.getHeight() : own.top + padding;
			canvas.translate(own.left + padding, Math.max(own.top, y));
			layout.draw(canvas);
		} else {
			Paint.FontMetrics fm = text.getFontMetrics();
			float w = text.measureText(value);
			float x = h == 3 ? own.right - padding - w : h == 2 ? own.exactCenterX() - w / 2 : own.left + padding;
			// The ascent is negative, so subtracting it puts the baseline below the top inset, and
			// the centred case puts the middle of the glyph box on the cell's centre.
			float y = v == 1 ? own.exactCenterY() - (fm.ascent + fm.descent) / 2
					: v == 2 ? own.bottom - padding / 2 - fm.descent : own.top + padding / 2 - fm.ascent;
			canvas.drawText(value, x, y, text);
		}
		// Undoes the clip and the layout's translation for the next cell.
		canvas.restore();
	}
}
