/*
 * A header view for one pane that draws through a HeaderRenderer and turns touches into selection
 * or resize. onTouchEvent passes each event to the gesture detector, then dispatches: down chooses
 * resize or selection and records the start, move reports a guide position or marks the touch as
 * moved, and up selects on a tap, then finishes any resize. Resize progress goes out as
 * colWidthAdjusting or rowHeightAdjusting events through the notifier; a final null value ends
 * them. The actual resize, auto-fit and row or column sizing are left to subclasses to override.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.SheetProtection;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calcchart.EventNotifier;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * The column or row header of a pane. A tap selects a whole column or row; a drag that starts on a
 * divider resizes the column or row before it, and a drag to no size hides it.
 */
public abstract class HeaderView extends View implements PropertyChangeListener, GestureDetector.OnGestureListener {
	/**
	 * Decides the axis everywhere: x, widths and columns when true, y, heights and rows otherwise.
	 */
	private final boolean columns;
	protected Viewport viewport;
	/** The pane whose columns (pane &amp; 1) or rows (pane &gt;&gt; 1) this header shows. */
	protected final int pane;
	protected EventNotifier notifier;
	protected boolean frozen;
	protected boolean selectable = true;
	/**
	 * True from a down on a divider until the touch ends or is cancelled.
	 */
	public boolean resizing;
	/**
	 * Reset on every down; a subclass that sets it in onAutoFit makes onTouchFinished skip the
	 * size change.
	 */
	protected boolean autoFitPerformed;
	protected boolean dragSelecting;
	/**
	 * Set once the touch travels touchSlop; a moved touch is not treated as a tap.
	 */
	protected boolean moved;
	protected boolean shapeWasSelected;
	/**
	 * Set by ACTION_CANCEL and cleared on the next down; it blocks selection.
	 */
	protected boolean touchCancelled;
	protected final Range2 selectionRange = new Range2();
	protected final Range2 resizeRange = new Range2();
	protected long lastTouchUpTime = Long.MIN_VALUE / 2;
	protected final long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
	protected float downX;
	protected float downY;
	/**
	 * Pixel size of the column or row being resized when the touch went down.
	 */
	protected int startSize;
	/**
	 * Floor for the dragged size; a release at or below it hides the column or row.
	 */
	protected int minSize;
	protected int resizeIndex;
	protected final int touchSlop;
	/** Draws the header and keeps its labels. */
	protected final HeaderRenderer paintCache;
	private final RenderState state = new RenderState();
	private final GestureDetector detector;

	protected HeaderView(Context context, int pane, boolean columns) {
		super(context);
		this.pane = pane;
		this.columns = columns;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Renderer type 1 draws column letters, 2 draws row numbers.
		paintCache = new HeaderRenderer(context, columns ? 1 : 2);
		detector = new GestureDetector(context, this);
	}

	public void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}

	public void setViewport(Viewport viewport) {
		this.viewport = viewport;
		paintCache.setViewport(viewport);
		invalidate();
	}

	public void setEventNotifier(EventNotifier notifier) {
		this.notifier = notifier;
	}

	public void refresh() {
		paintCache.invalidateAll();
		invalidate();
	}

	/** Lays the header out again at a size. */
	public void relayout(int size) {
		requestLayout();
		invalidate();
	}

	public boolean isViewerMode() {
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until a viewport with a sheet is set.
		if (viewport == null || viewport.sheet == null) {
			return;
		}
		// The size is passed on every draw so the bands always match the view's current bounds.
		paintCache.setSize(getWidth(), getHeight());
		paintCache.draw(canvas, state.forPane(viewport, pane));
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// The view is redrawn after every event, whatever the hook returns.
		onPropertyChange(event.getPropertyName(), event);
		invalidate();
	}

	/** Handles an event of the sheet; true when it needs nothing more. */
	protected boolean onPropertyChange(String name, PropertyChangeEvent event) {
		// Zoom and sheet changes make cached labels stale, so the label cache is cleared.
		if ("zoom".equals(name) || "activeSheet".equals(name)) {
			paintCache.invalidateAll();
		}
		return false;
	}

	protected final void firePropertyChange(Object source, String name, Object oldValue, Object newValue) {
		if (notifier != null) {
			notifier.post(CVMutableEvent.create(source, name, oldValue, newValue));
		}
	}

	/** Whether the column or row may be selected on a protected sheet: only shown ones may. */
	protected final boolean isSelectableIndex(SheetProtection protection, int index) {
		// On an unprotected sheet every index is selectable.
		CVSheet sheet = viewport.sheet;
		return protection == null || !protection.isProtected()
				|| !(columns ? sheet.isColumnHidden(index) : sheet.isRowHidden(index));
	}

	/** A size in points as the resize toast shows it. */
	protected final String formatSize(short size) {
		return String.valueOf(size);
	}

	private float position(MotionEvent e) {
		return columns ? e.getX() : e.getY();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a sheet the touch is not consumed.
		if (viewport == null || viewport.sheet == null) {
			return false;
		}
		// The detector sees every event first; its callbacks here do nothing but claim the
		// gesture.
		detector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				return onTouchDown(event);
			case MotionEvent.ACTION_MOVE:
				return onTouchMove(event);
			case MotionEvent.ACTION_UP:
				return onTouchUp(event);
			// A cancel abandons any resize; touchCancelled also stops a later up from selecting.
			case MotionEvent.ACTION_CANCEL:
				touchCancelled = true;
				resizing = false;
				invalidate();
				return true;
			default:
				return true;
		}
	}

	/** Starts a resize on a divider, else a selection of the column or row under the touch. */
	protected boolean onTouchDown(MotionEvent e) {
		int pos = (int) position(e);
		// A divider index of -1 means no divider lies under the touch; the column or row index is
		// read either way.
		int divider = columns ? viewport.getColumnDividerAt(pane, pos) : viewport.getRowDividerAt(pane, pos);
		int index = columns ? viewport.getColumnAt(pane, pos).index : viewport.getRowAt(pane, pos).index;
		resizing = divider != -1;
		autoFitPerformed = false;
		dragSelecting = false;
		touchCancelled = false;
		// The range being set spans the whole other axis and one column or row: the divider's for
		// a resize, the touched one otherwise.
		Range2 range = resizing ? resizeRange : selectionRange;
		if (columns) {
			range.setRowsAndCols(0, viewport.sheet.getMaxRow());
			range.setSingleCol(resizing ? divider : index);
		} else {
			range.setCols(0, viewport.sheet.getMaxColumn());
			range.setSingleRow(resizing ? divider : index);
		}
		// Runs before the start is recorded, and after autoFitPerformed is reset.
		onAutoFit(e);
		trackTouchDown(e);
		return true;
	}

	/** Fits the columns or rows being resized to their contents on a double tap. */
	protected void onAutoFit(MotionEvent e) {
	}

	protected final void trackTouchDown(MotionEvent e) {
		downX = e.getX();
		downY = e.getY();
		moved = false;
		if (resizing) {
			// The start size is read from the viewport in pixels, so a drag changes it one pixel
			// for each pixel moved.
			resizeIndex = columns ? resizeRange.getFirstCol() : resizeRange.getFirstRow();
			startSize = columns ? viewport.getColumnWidth(resizeIndex, false) : viewport.getRowHeight(resizeIndex, false);
		}
	}

	protected boolean onTouchMove(MotionEvent e) {
		if (resizing) {
			// New size is the start size plus the drag distance, never below minSize: start 80,
			// drag -30 gives 50.
			int size = Math.max(minSize, (int) (position(e) - (columns ? downX : downY)) + startSize);
			// The posted value is the size plus this view's left or top edge, a position
			// HelperLayerView draws as the guide line.
			firePropertyChange(this, columns ? "colWidthAdjusting" : "rowHeightAdjusting", null,
					Integer.valueOf(size + (columns ? getLeft() : getTop())));
		} else if (!moved && Math.hypot(e.getX() - downX, e.getY() - downY) >= touchSlop) {
			moved = true;
		}
		return true;
	}

	/** A tap selects the column or row; then a resize is applied. */
	protected boolean onTouchUp(MotionEvent e) {
		lastTouchUpTime = e.getDownTime();
		// Only an unmoved, uncancelled tap that is not a resize selects, and only while the header
		// is selectable.
		if (!moved && !resizing && !touchCancelled && selectable) {
			CVSheet sheet = viewport.sheet;
			SheetRecalc selection = sheet.getSelection();
			if (columns) {
				int col = selectionRange.getFirstCol();
				selection.selectArea(new Range2(0, col, sheet.getMaxRow(), col));
				// The active cell goes to the top visible row of the selected column, or the left
				// visible column of the selected row.
				selection.setActiveCell(viewport.getTopRow(), col);
			} else {
				int row = selectionRange.getFirstRow();
				selection.selectArea(new Range2(row, 0, row, sheet.getMaxColumn()));
				selection.setActiveCell(row, viewport.getLeftColumn());
			}
			firePropertyChange(sheet, "selction", null, selection);
		}
		// Called on every up, so the guide is cleared and any resize applied even when no
		// selection happened.
		onTouchFinished(position(e));
		return true;
	}

	/** Ends a resize at a position: the new size, or hiding at no size. */
	protected void onTouchFinished(float pos) {
		if (resizing && !autoFitPerformed) {
			int px = (int) (pos - (columns ? downX : downY)) + startSize;
			// Pixels are divided by the zoom scale into unscaled pixels; at or below minSize the
			// size is 0, which hides.
			float model = px <= minSize ? 0 : px / viewport.scale;
			if (columns) {
				// the inverse of the column widths of the format cache: 7 pixels a character plus 5
				resizeColumns(resizeRange.getFirstCol(), resizeRange.getLastCol(),
						(short) (model <= 0 ? 0 : Math.max(1, Math.round((model - 5) * 256 / 7))));
			} else {
				// Row height in twips at 15 a pixel: 20 unscaled pixels gives 300.
				resizeRows(resizeRange.getFirstRow(), resizeRange.getLastRow(), (short) Math.round(model * 15));
			}
		}
		// After a resize the viewport is rebuilt and the book view laid out again, so panes and
		// headers pick up the new sizes.
		if (resizing && viewport.bookView != null) {
			viewport.refresh();
			viewport.bookView.relayout();
		}
		resizing = false;
		// A null new value tells listeners such as HelperLayerView to drop the guide line.
		firePropertyChange(this, columns ? "colWidthAdjusting" : "rowHeightAdjusting", null, null);
		invalidate();
	}

	/** Gives columns a width in 1/256 of a character, or hides them at 0. */
	protected void resizeColumns(int startCol, int endCol, short width) {
	}

	/** Gives rows a height in twips, or hides them at 0. */
	protected void resizeRows(int startRow, int endRow, short height) {
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
