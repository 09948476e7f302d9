package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.RectF;
import android.widget.Scroller;

import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.drawing.IBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.spreadsheet.doc.RowData;
import com.tf.thinkdroid.calc.view.data.Entry;
import com.tf.thinkdroid.calc.view.data.EntryList;
import com.tf.thinkdroid.calcchart.view.data.ColumnOffset;
import com.tf.thinkdroid.calcchart.view.data.RowOffset;

import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * The geometry of a sheet as the book view shows it: the size of each row and column at the zoom,
 * the frozen rows and columns, the scroll of each pane and the rows and columns each pane shows.
 * <p>
 * Sheet coordinates are pixels from the top left corner of cell A1. Index 0 of the pane arrays is
 * the frozen pane and index 1 the scrolling one; a sheet view of pane p uses column pane p &amp; 1
 * and row pane p &gt;&gt; 1. A boolean {@code model} argument asks for model pixels (96 dpi at a zoom
 * of 1) instead of screen pixels.
 */
public class Viewport implements PropertyChangeListener {

	public BookView bookView;
	public CVSheet sheet;
	/** The zoom factor, and the screen pixels of one model pixel (zoom times density). */
	public float zoom = 1f;
	public float scale = 1f;
	private float density = 1f;
	private int slop = 8;

	/** The first row and column that are not frozen; 0 without frozen panes. */
	public int frozenRows;
	public int frozenCols;
	public boolean rowsFrozen;
	public boolean colsFrozen;
	/** The size of the frozen area, also named flexRight and flexBottom by the drawing pad. */
	public int frozenWidth;
	public int frozenHeight;
	public int flexRight;
	public int flexBottom;
	/** The sheet coordinates where the frozen panes start. */
	public int paneOffsetX;
	public int paneOffsetY;
	public int contentWidth;
	public int contentHeight;

	public final int[] scrollX = new int[2];
	public final int[] scrollY = new int[2];
	public final int[] xOffsets = scrollX;
	public final int[] yOffsets = scrollY;
	public final int[] minScrollX = new int[2];
	public final int[] minScrollY = new int[2];
	public final int[] paneWidth = new int[2];
	public final int[] paneHeight = new int[2];

	public final EntryList[] rowLayouts = { new EntryList(true), new EntryList(true) };
	public final EntryList[] colLayouts = { new EntryList(false), new EntryList(false) };

	public final ViewScroller scroller;

	private int[] rowTops = new int[64];
	private int[] colLefts = new int[16];
	private int rowTopCount;
	private int colLeftCount;

	public Viewport(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		slop = (int) (8 * density);
		scroller = new ViewScroller(context);
	}

	public Viewport(BookView view, CVSheet sheet, float factor) {
		this(view.getContext());
		reset(view, sheet, factor);
	}

	/** Shows the sheet at the zoom factor, from the top row and left column the sheet keeps. */
	public void reset(BookView view, CVSheet sheet, float factor) {
		bookView = view;
		this.sheet = sheet;
		scroller.forceFinished(true); // a fling goes no further on the sheet shown now
		zoom = factor > 0 ? factor : 1f;
		scale = zoom * density;
		invalidateSizes();
		updateFrozen();
		scrollX[1] = Math.max(minScrollX[1], getColumnLeft(Math.max(sheet.getLeftColumn(), frozenCols), false));
		scrollY[1] = Math.max(minScrollY[1], getRowTop(Math.max(sheet.getTopRow(), frozenRows), false));
		updateLayouts();
	}

	/** Rows and columns may have changed size: measures them again and lays out the panes. */
	public void refresh() {
		int row = getTopRow(), col = getLeftColumn();
		invalidateSizes();
		updateFrozen();
		scrollX[1] = Math.max(minScrollX[1], getColumnLeft(col, false));
		scrollY[1] = Math.max(minScrollY[1], getRowTop(row, false));
		updateLayouts();
	}

	private void invalidateSizes() {
		rowTopCount = 0;
		colLeftCount = 0;
	}

	private void updateFrozen() {
		boolean frozen = sheet.isFrozen();
		frozenRows = frozen ? Math.max(0, sheet.getFreezeRow()) : 0;
		frozenCols = frozen ? Math.max(0, sheet.getFreezeColumn()) : 0;
		rowsFrozen = frozenRows > 0;
		colsFrozen = frozenCols > 0;
		scrollX[0] = paneOffsetX = 0;
		scrollY[0] = paneOffsetY = 0;
		flexRight = frozenWidth = getColumnLeft(frozenCols, false);
		flexBottom = frozenHeight = getRowTop(frozenRows, false);
		minScrollX[1] = frozenWidth;
		minScrollY[1] = frozenHeight;
		paneWidth[0] = frozenWidth;
		paneHeight[0] = frozenHeight;
		int lastRow = Math.max(sheet.getLastRow(), frozenRows), lastCol = Math.max(sheet.getLastColumn(), frozenCols);
		contentWidth = getColumnLeft(Math.min(lastCol + 10, getMaxColumn()), false);
		contentHeight = getRowTop(Math.min(lastRow + 30, getMaxRow()), false);
	}

	private int getMaxRow() {
		return sheet.getMaxRow();
	}

	private int getMaxColumn() {
		return sheet.getMaxColumn();
	}

	/** Gives a pane its size, when the book view lays out the sheet view of that pane. */
	public void setPaneSize(int pane, int width, int height) {
		if ((pane & 1) == 1) {
			paneWidth[1] = width;
		}
		if ((pane >> 1) == 1) {
			paneHeight[1] = height;
		}
		updateLayouts();
	}

	private void clampScroll() {
		scrollX[1] = Math.max(minScrollX[1], Math.min(scrollX[1], maxScroll(true)));
		scrollY[1] = Math.max(minScrollY[1], Math.min(scrollY[1], maxScroll(false)));
	}

	private int maxScroll(boolean x) {
		int extent = x ? Math.max(contentWidth, getColumnLeft(getLeftColumnAt(scrollX[1]) + 1, false) + paneWidth[1])
				: Math.max(contentHeight, getRowTop(getRowAt(scrollY[1], false, null) + 1, false) + paneHeight[1]);
		return Math.max(x ? minScrollX[1] : minScrollY[1], extent - (x ? paneWidth[1] : paneHeight[1]));
	}

	private int getLeftColumnAt(int x) {
		return getColumnAt(x, false, null);
	}

	/** Lays out the rows and columns each pane shows. */
	public void updateLayouts() {
		if (sheet == null) {
			return;
		}
		clampScroll();
		for (int p = 0; p < 2; p++) {
			EntryList cols = colLayouts[p];
			cols.clear();
			int x = scrollX[p], end = x + (p == 0 ? frozenWidth : paneWidth[1]);
			for (int c = getColumnAt(x, false, null); c <= getMaxColumn() && (p == 1 || c < frozenCols); c++) {
				int left = getColumnLeft(c, false);
				if (left >= end && cols.count > 0) {
					break;
				}
				cols.add(c, left - scrollX[p], getColumnWidth(c, false));
			}
			EntryList rows = rowLayouts[p];
			rows.clear();
			int y = scrollY[p];
			end = y + (p == 0 ? frozenHeight : paneHeight[1]);
			for (int r = getRowAt(y, false, null); r <= getMaxRow() && (p == 1 || r < frozenRows); r++) {
				int top = getRowTop(r, false);
				if (top >= end && rows.count > 0) {
					break;
				}
				rows.add(r, top - scrollY[p], getRowHeight(r, false));
			}
		}
	}

	// sizes

	public final int getColumnWidth(int col, boolean model) {
		if (col < 0 || sheet.isColumnHidden(col)) {
			return 0;
		}
		int px = sheet.getFormatCache().getColumnWidth(col, 1f);
		return model ? px : Math.round(px * scale);
	}

	public final int getRowHeight(int row, boolean model) {
		if (row < 0 || sheet.isRowHidden(row)) {
			return 0;
		}
		RowData data = sheet.getRowData(row);
		float px = sheet.getRowHeight(data) / 15f;
		return Math.round(model ? px : px * scale);
	}

	/** The sheet x of the left edge of a column. */
	public final int getColumnLeft(int col, boolean model) {
		if (model) {
			int x = 0;
			for (int c = 0; c < col; c++) {
				x += getColumnWidth(c, true);
			}
			return x;
		}
		col = Math.max(0, Math.min(col, getMaxColumn() + 1));
		if (col >= colLefts.length) {
			int[] grown = new int[Math.max(col + 1, colLefts.length * 2)];
			System.arraycopy(colLefts, 0, grown, 0, colLeftCount);
			colLefts = grown;
		}
		if (colLeftCount == 0) {
			colLefts[0] = 0;
			colLeftCount = 1;
		}
		while (colLeftCount <= col) {
			colLefts[colLeftCount] = colLefts[colLeftCount - 1] + getColumnWidth(colLeftCount - 1, false);
			colLeftCount++;
		}
		return colLefts[col];
	}

	/** The sheet y of the top edge of a row. */
	public final int getRowTop(int row, boolean model) {
		if (model) {
			int y = 0;
			for (int r = 0; r < row; r++) {
				y += getRowHeight(r, true);
			}
			return y;
		}
		row = Math.max(0, Math.min(row, getMaxRow() + 1));
		if (row >= rowTops.length) {
			int[] grown = new int[Math.max(row + 1, rowTops.length * 2)];
			System.arraycopy(rowTops, 0, grown, 0, rowTopCount);
			rowTops = grown;
		}
		if (rowTopCount == 0) {
			rowTops[0] = 0;
			rowTopCount = 1;
		}
		while (rowTopCount <= row) {
			rowTops[rowTopCount] = rowTops[rowTopCount - 1] + getRowHeight(rowTopCount - 1, false);
			rowTopCount++;
		}
		return rowTops[row];
	}

	public final int getColumnsWidth(int firstCol, int lastCol, boolean model) {
		return getColumnLeft(lastCol + 1, model) - getColumnLeft(firstCol, model);
	}

	public final int getRowsHeight(int firstRow, int lastRow, boolean model) {
		return getRowTop(lastRow + 1, model) - getRowTop(firstRow, model);
	}

	// positions

	/** The column at sheet x; offset receives x less the column's left edge. */
	private int getColumnAt(int x, boolean model, int[] offset) {
		int c = model ? indexAtModel(false, x) : indexAt(false, x);
		if (offset != null) {
			offset[0] = x - getColumnLeft(c, model);
		}
		return c;
	}

	private int getRowAt(int y, boolean model, int[] offset) {
		int r = model ? indexAtModel(true, y) : indexAt(true, y);
		if (offset != null) {
			offset[0] = y - getRowTop(r, model);
		}
		return r;
	}

	private int edge(boolean rows, int index) {
		return rows ? getRowTop(index, false) : getColumnLeft(index, false);
	}

	/** The last row or column whose edge is at or before pos; hidden ones have no width. */
	private int indexAt(boolean rows, int pos) {
		int max = rows ? getMaxRow() : getMaxColumn(), probe = 1;
		while (probe < max && edge(rows, probe) <= pos) {
			probe = Math.min(max, probe * 2);
		}
		int lo = 0, hi = Math.min(probe, max);
		while (lo < hi) {
			int mid = (lo + hi + 1) >>> 1;
			if (edge(rows, mid) <= pos) {
				lo = mid;
			} else {
				hi = mid - 1;
			}
		}
		return lo;
	}

	private int indexAtModel(boolean rows, int pos) {
		int i = 0, max = rows ? getMaxRow() : getMaxColumn(), at = 0;
		for (int size; i < max && at + (size = rows ? getRowHeight(i, true) : getColumnWidth(i, true)) <= pos; i++) {
			at += size;
		}
		return i;
	}

	/** The column at x within the columns of a pane. */
	public final ColumnOffset getColumnAt(int pane, int x) {
		int[] offset = new int[1];
		ColumnOffset result = new ColumnOffset();
		result.index = getColumnAt(x + scrollX[pane & 1], false, offset);
		result.offset = offset[0];
		return result;
	}

	/** The row at y within the rows of a pane. */
	public final RowOffset getRowAt(int pane, int y) {
		int[] offset = new int[1];
		RowOffset result = new RowOffset();
		result.index = getRowAt(y + scrollY[pane >> 1], false, offset);
		result.offset = offset[0];
		return result;
	}

	/** The column whose right edge lies within a touch of x in a pane, or -1. */
	public final int getColumnDividerAt(int pane, int x) {
		EntryList cols = colLayouts[pane & 1];
		for (int i = 0; i < cols.count; i++) {
			Entry e = cols.entries[i];
			if (Math.abs(e.position + e.size - x) <= slop) {
				return e.index;
			}
		}
		return -1;
	}

	/** The row whose bottom edge lies within a touch of y in a pane, or -1. */
	public final int getRowDividerAt(int pane, int y) {
		EntryList rows = rowLayouts[pane >> 1];
		for (int i = 0; i < rows.count; i++) {
			Entry e = rows.entries[i];
			if (Math.abs(e.position + e.size - y) <= slop) {
				return e.index;
			}
		}
		return -1;
	}

	/** The first row the scrolling pane shows. */
	public final int getTopRow() {
		return getRowAt(scrollY[1], false, null);
	}

	/** The first column the scrolling pane shows. */
	public final int getLeftColumn() {
		return getColumnAt(scrollX[1], false, null);
	}

	public final int getVerticalOffset() {
		return getTopRow();
	}

	public final int getHorizontalOffset() {
		return getLeftColumn();
	}

	/** Makes the cell the top left corner of the scrolling pane, as an export does. */
	public final void setOrigin(int row, int col) {
		minScrollX[1] = minScrollY[1] = 0;
		scrollX[1] = getColumnLeft(col, false);
		scrollY[1] = getRowTop(row, false);
	}

	// shapes and anchors

	/** The sheet rectangle of an anchor. */
	public final Rectangle getCellBounds(BoundsRect cell, boolean model) {
		ShapeBounds b = cell.getShapeBounds();
		int x1 = getColumnLeft(b.column1, model) + getColumnWidth(b.column1, model) * b.offsetX1 / 1024;
		int y1 = getRowTop(b.row1, model) + getRowHeight(b.row1, model) * b.offsetY1 / 256;
		int x2 = getColumnLeft(b.column2, model) + getColumnWidth(b.column2, model) * b.offsetX2 / 1024;
		int y2 = getRowTop(b.row2, model) + getRowHeight(b.row2, model) * b.offsetY2 / 256;
		return new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
	}

	/** The sheet rectangle of a cell. */
	public final Rectangle getCellRect(int row, int col) {
		return new Rectangle(getColumnLeft(col, true), getRowTop(row, true), getColumnWidth(col, true), getRowHeight(row, true));
	}

	/** The sheet rectangle of a top-level shape. */
	public final Rectangle getShapeBounds(IShape shape, boolean model) {
		IBounds bounds = shape.getBounds();
		if (bounds instanceof BoundsRect) {
			return getCellBounds((BoundsRect) bounds, model);
		}
		if (bounds instanceof RectangularBounds) {
			Rectangle r = new Rectangle(((RectangularBounds) bounds).getRectangle());
			if (!model) {
				r.x = Math.round(r.x * scale);
				r.y = Math.round(r.y * scale);
				r.width = Math.round(r.width * scale);
				r.height = Math.round(r.height * scale);
			}
			return r;
		}
		return new Rectangle();
	}

	/** The anchor covering a sheet rectangle. */
	public final BoundsRect toBoundsRect(Rectangle r, boolean model) {
		return toModelBounds(new RectF(r.x, r.y, r.x + r.width, r.y + r.height), model);
	}

	public final IBounds toShapeBounds(Rectangle r, boolean model) {
		return toBoundsRect(r, model);
	}

	/** The anchor covering a sheet rectangle. */
	public final BoundsRect toModelBounds(RectF r, boolean model) {
		int[] o = new int[1];
		int c1 = getColumnAt(Math.round(r.left), model, o);
		int x1 = scaleOffset(o[0], getColumnWidth(c1, model), 1024);
		int r1 = getRowAt(Math.round(r.top), model, o);
		int y1 = scaleOffset(o[0], getRowHeight(r1, model), 256);
		int c2 = getColumnAt(Math.round(r.right), model, o);
		int x2 = scaleOffset(o[0], getColumnWidth(c2, model), 1024);
		int r2 = getRowAt(Math.round(r.bottom), model, o);
		int y2 = scaleOffset(o[0], getRowHeight(r2, model), 256);
		return new BoundsRect(new ShapeBounds(r1, y1, c1, x1, r2, y2, c2, x2));
	}

	private static int scaleOffset(int offset, int size, int unit) {
		return size <= 0 ? 0 : Math.min(unit - 1, offset * unit / size);
	}

	/** The anchor of the cell at the top left of a sheet rectangle. */
	public final BoundsRect getCellAt(RectF bounds, boolean model) {
		return toModelBounds(bounds, model);
	}

	// scrolling

	/** Scrolls the scrolling pane to sheet (x, y). */
	public final void setScroll(int x, int y) {
		int oldX = scrollX[1], oldY = scrollY[1];
		scrollX[1] = x;
		scrollY[1] = y;
		updateLayouts();
		if (oldX != scrollX[1] || oldY != scrollY[1]) {
			if (sheet != null) {
				sheet.setTopRowQuiet(getTopRow());
				sheet.setColLeftQuiet(getLeftColumn());
			}
			if (bookView != null) {
				for (int i = 0; i < bookView.getChildCount(); i++) {
					bookView.getChildAt(i).invalidate();
				}
				bookView.notifyEvent(new PropertyChangeEvent(this, "movedBy", null, null));
			}
		}
	}

	public final void scrollTo(SheetView view, int x, int y) {
		scroller.forceFinished(true);
		setScroll(x, y);
	}

	public final void scrollBy(int dx, int dy) {
		setScroll(scrollX[1] + dx, scrollY[1] + dy);
	}

	public final boolean canScroll(float dx, float dy) {
		int x = scrollX[1], y = scrollY[1];
		return (dx < 0 && x > minScrollX[1]) || (dx > 0 && x < maxScroll(true)) || (dy < 0 && y > minScrollY[1])
				|| (dy > 0 && y < maxScroll(false));
	}

	public final void scrollUp() {
		scrollToCell(Math.max(frozenRows, getTopRow() - 1), -1);
	}

	public final void scrollDown() {
		scrollToCell(getTopRow() + 1, -1);
	}

	public final void scrollLeft() {
		scrollToCell(-1, Math.max(frozenCols, getLeftColumn() - 1));
	}

	public final void scrollRight() {
		scrollToCell(-1, getLeftColumn() + 1);
	}

	public final void scrollPageUp() {
		scrollBy(0, -paneHeight[1]);
	}

	public final void scrollPageDown() {
		scrollBy(0, paneHeight[1]);
	}

	private void scrollToCell(int row, int col) {
		setScroll(col < 0 ? scrollX[1] : getColumnLeft(col, false), row < 0 ? scrollY[1] : getRowTop(row, false));
	}

	/** Flings the scrolling pane at a velocity in pixels per second. */
	public final void fling(Object source, float velocityX, float velocityY) {
		scroller.fling(scrollX[1], scrollY[1], (int) velocityX, (int) velocityY, minScrollX[1], maxScroll(true),
				minScrollY[1], maxScroll(false));
		if (bookView != null) {
			bookView.post(new Runnable() {
				public void run() {
					if (scroller.computeScrollOffset()) {
						setScroll(scroller.getCurrX(), scroller.getCurrY());
						bookView.postDelayed(this, 16);
					}
				}
			});
		}
	}

	public final void endHover() {
		scroller.setHovering(false);
	}

	/**
	 * Follows the sheet: a new zoom scales the panes about their top left cell; other changes of
	 * row and column sizes or of the frozen panes are measured again.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		String name = event.getPropertyName();
		if (sheet == null || name == null || "movedBy".equals(name) || "selction".equals(name)
				|| "cellSelectionVisibility".equals(name)) {
			return;
		}
		if ("zoom".equals(name) && event.getNewValue() instanceof Float) {
			zoom = (Float) event.getNewValue();
			scale = zoom * density;
		}
		refresh();
	}

	/** Scrolls the panes with a scroller that knows whether a pen hovers over them. */
	public static final class ViewScroller extends Scroller {
		private boolean hovering;

		public ViewScroller(Context context) {
			super(context);
		}

		public void setHovering(boolean hovering) {
			this.hovering = hovering;
		}

		public boolean isHovering() {
			return hovering;
		}
	}
}
