/*
 * BookView is a ViewGroup that shows the active sheet of a workbook. It does this with four pane
 * views, frozen and scrolling row and column headers, a corner header, a selection overlay and a
 * helper layer, and every one of them shares a single Viewport. applySheet resets that viewport
 * and hands it to each pane and header. onLayout then places the children from the header sizes
 * and the viewport's frozen width and height, mirroring them for right-to-left sheets. Property
 * changes arrive through propertyChange: handleSheetEvent may consume one, otherwise it goes to
 * the viewport and then, through a PropertyChangeSupport, to the panes, headers and helper layer.
 * Touches go to a GestureDetector and then a ScaleGestureDetector, whose pinch is posted as
 * pivot-zoom events. setBook adds the children and enables layout; until it or relayout runs,
 * onLayout only records its bounds.
 */
package com.tf.thinkdroid.calc.view;

import android.app.ActionBar;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tf.base.DebugFlags;
import com.tf.cvchart.doc.ChartModel;
import com.tf.cvchart.doc.HostPane;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.WorkbookView;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.FixedPoint;
import com.tf.drawing.util.TransformUtil;
import com.tf.spreadsheet.doc.Bounds2;
import com.tf.spreadsheet.doc.CalcContext;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.util.NumberUtils;
import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.util.ClipLabels;
import com.tf.thinkdroid.calc.util.DragFiles;
import com.tf.thinkdroid.calc.view.data.ColEntry;
import com.tf.thinkdroid.calc.view.data.RowEntry;
import com.tf.thinkdroid.calcchart.EventNotifier;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.calcchart.view.data.ColumnOffset;
import com.tf.thinkdroid.calcchart.view.data.RowOffset;
import com.tf.thinkdroid.common.app.FullScreener;
import com.tf.thinkdroid.common.util.DensityUtil;
import com.tf.thinkdroid.common.util.MenuItemUtils;
import com.tf.thinkdroid.common.util.samsung.SamsungUtils;
import com.tf.thinkdroid.common.widget.DragShadowBuilder;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.common.widget.track.ShapeTracker;

import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.io.File;

public class BookView extends ViewGroup implements GestureDetector.OnGestureListener,
		ScaleGestureDetector.OnScaleGestureListener, BookCallback {

	/**
	 * Default zoom limits; clampZoom uses the minZoom and maxZoom fields, which start at these
	 * values and can be replaced through setZoomLimits.
	 */
	private static final float MIN_ZOOM = 0.25f;
	private static final float MAX_ZOOM = 4.00f;

	/**
	 * Layout and scroll state shared by every pane and header. Index 0 of its scrollX and scrollY
	 * arrays is the frozen part and index 1 is the scrolling part.
	 */
	public Viewport viewport;

	public float zoomValue;

	public boolean initialized;

	/*
	 * All child components of the book view are laid out where they are displayed on the screen.
	 * The four SheetViews are views of one sheet, each covering the area of a single pane.
	 * The selectionView is laid out in BookView and its drawing does not need a scroll offset.
	 */
	protected SheetHeaderView sheetHeader;
	/**
	 * The frozen headers use pane 0, the scrolling column header uses pane 1 and the scrolling row
	 * header uses pane 2. onLayout places the frozen ones between the corner header and the
	 * scrolling ones.
	 */
	protected ColHeaderView frozenColHeader;
	protected ColHeaderView colHeader;
	protected RowHeaderView frozenRowHeader;
	protected RowHeaderView rowHeader;

	/**
	 * Pane index 0 is top-left, 1 top-right, 2 bottom-left and 3 bottom-right. onScaleBegin builds
	 * the index with bit 1 for "right of the freeze line" and bit 2 for "below it".
	 */
	protected SheetView topLeftSheet;
	protected SheetView topRightSheet;
	protected SheetView bottomLeftSheet;
	protected SheetView bottomRightSheet;

	/**
	 * Covers the whole view in onLayout and is told the freeze point after each layout.
	 */
	protected HelperLayerView helperLayer;

	/**
	 * Its visibility is the cell-selection visibility read by isCellSelectionVisible; init starts
	 * it as GONE.
	 */
	public SelectionView selectionView;

	/**
	 * Touch events are fed to this detector first and to scaleDetector only when it does not
	 * consume them.
	 */
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;

	public boolean scaleActive;
	/**
	 * Span at the start of a pinch. The zoom is initialZoom times currentSpan / initialSpan, so
	 * with initialZoom 1.0, a start span of 200 and a current span of 300 the zoom is 1.5.
	 */
	private float initialSpan;

	/**
	 * Set from "selectionMode" events; it is separate from selectionModeActive, which only
	 * setSelectionMode changes.
	 */
	public boolean selectionMode;
	boolean selectionModeActive = false;
	/**
	 * True from onScaleBegin (when it accepts the gesture) until onScaleEnd.
	 */
	private boolean scaleInProgress;
	/**
	 * While set, onScale reports nothing and the next onScaleEnd clears it instead of posting a
	 * final zoom.
	 */
	private boolean zoomSuppressed;

	/**
	 * Created lazily and reused for every pinch and for startPivotZoom, so each new gesture
	 * overwrites the previous values.
	 */
	private PivotZoomState pivotZoom;

	/** Listens to the spen's fling gesture. */
	private SamsungUtils.SPenHoverFlingListener spenFlingListener;

	public CVBook book;
	public CVSheet sheet;

	/**
	 * Created in setBook; selectCell relies on it, so it must not be called before a book is set.
	 */
	BookSession session;

	/**
	 * The finder and the nearest common parent of it and this view; updateViewBounds measures both
	 * views in that parent's coordinates.
	 */
	protected FinderView finderView;
	protected ViewParent finderParent;

	/**
	 * The bounds passed to the last layout, kept for re-layout.
	 * 
	 * @see #onLayout(boolean, int, int, int, int)
	 * @see #relayout
	 */
	private int layoutLeft;
	private int layoutTop;
	private int layoutRight;
	private int layoutBottom;


	/**
	 * Zoom limits used by clampZoom; setZoomLimits validates them so minZoom is never above
	 * maxZoom.
	 */
	private float minZoom;
	private float maxZoom;


	/**
	 * Scratch rectangle filled by updateViewBounds with the part of the sheet area not covered by
	 * the finder, then read by the scroll-to-cell methods.
	 */
	protected Rectangle visibleBounds;
	private Point scrollPoint;
	/**
	 * Scratch freeze rectangle reused by every onLayout call, so no rectangle is allocated per
	 * layout.
	 */
	private Rect layoutRect;


	public boolean stateFlag;
	public boolean modeFlag;
	public boolean statusFlag;
	public boolean optionFlag;
	/**
	 * While true, onGenericMotionEvent builds no display rectangle, so pen hover scrolling is
	 * skipped.
	 */
	private boolean showingDialog;
	/**
	 * False until setBook or relayout; before that onLayout only records the bounds it is given.
	 */
	private boolean layoutEnabled;

	/** The user interface event notifier. */
	private EventNotifier eventNotifier;

	/** Event propagation to header views, sheet views and the helper layer. */
	private PropertyChangeSupport propertyChangeSupport;

	/**
	 * One event object refilled by set for each pivot-zoom notification, unlike
	 * fireCellSelectionVisibility, which creates a new event each time.
	 */
	protected CVMutableEvent mutableEvent;
	/**
	 * The visibility that activateSheet announces again after switching sheets.
	 */
	public boolean cellSelectionVisible;

	/** Whether a pivot zoom is in progress. */
	private boolean pivotZooming;

	/**
	 * Viewport used to lay out the embedded shapes of a sheet.
	 */
	private Viewport shapeViewport;

	/**
	 * All three constructors do the same set-up: zoom limits, scratch objects and the reusable
	 * event are made before init creates the child views and detectors.
	 */
	public BookView(Context context) {
		super(context);

		minZoom = MIN_ZOOM;
		maxZoom = MAX_ZOOM;

		visibleBounds = new Rectangle();
		scrollPoint = new Point();
		layoutRect = new Rect();
		mutableEvent = new CVMutableEvent(this);

		selectionModeActive = false;
		scaleInProgress = pivotZooming = false;

		init(context);
	}

	public BookView(Context context, AttributeSet attrs) {
		super(context, attrs);

		minZoom = MIN_ZOOM;
		maxZoom = MAX_ZOOM;

		visibleBounds = new Rectangle();
		scrollPoint = new Point();
		layoutRect = new Rect();
		mutableEvent = new CVMutableEvent(this);

		selectionModeActive = false;
		scaleInProgress = pivotZooming = false;

		init(context);
	}

	public BookView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		minZoom = MIN_ZOOM;
		maxZoom = MAX_ZOOM;

		visibleBounds = new Rectangle();
		scrollPoint = new Point();
		layoutRect = new Rect();
		mutableEvent = new CVMutableEvent(this);

		selectionModeActive = false;
		scaleInProgress = pivotZooming = false;

		init(context);
	}

	/**
	 * checkZoom runs first, so an invalid value throws instead of being clamped. With the default
	 * limits, 5.0 becomes 4.0, 0.1 becomes 0.25 and 1.5 stays 1.5, while NaN or 0 throws
	 * IllegalArgumentException.
	 */
	private float clampZoom(float zoom) {
		checkZoom(zoom);
		float result;
		if (zoom < minZoom) {
			result = minZoom;
		} else {
			if (zoom > maxZoom) {
				result = maxZoom;
			} else {
				result = zoom;
			}
		}
		return result;
	}

	/**
	 * Return the bounds of {@link #getLeft()}, {@link #getTop()}, {@link #getRight()} and
	 * {@link #getBottom()} relative to {@code parent} into {@code rect}.
	 */
	private static Rectangle viewBoundsIn(ViewParent parent, View view, Rectangle rect) {
		// A null rect makes a new Rectangle; otherwise the given one is overwritten and returned.
		View workingView = view;
		Rectangle workingRect = rect != null ? rect : new Rectangle();

		int left = workingView.getLeft();
		int top = workingView.getTop();
		workingRect.setBounds(left, top, workingView.getRight() - left, workingView.getBottom() - top);

		// Each ancestor's left and top is added while walking up until parent is reached or the
		// chain leaves the View tree. A view at (10,20) inside a view at (5,100) directly under
		// parent gives (15,120). Scroll offsets of the ancestors are not subtracted.
		for (ViewParent workingParent = workingView.getParent(); workingParent != parent; workingParent = workingView
				.getParent()) {
			workingView = (View) workingParent;
			workingRect.x += workingView.getLeft();
			workingRect.y += workingView.getTop();

			// stop at the top of the view hierarchy
			if (!(workingView.getParent() instanceof View)) {
				break;
			}
		}
		return workingRect;
	}

	/**
	 * The child is laid out first and then hidden when its area is empty. With no frozen columns
	 * frozeLeft equals frozeRight, so the frozen column header and the left panes become GONE, and
	 * they become VISIBLE again once they get a width.
	 */
	private static void layoutChild(View view, int left, int top, int right, int bottom) {
		view.layout(left, top, right, bottom);
		if (left >= right || top >= bottom) {
			// An empty area hides the view.
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Lays out the shape and child shapes.
	 */
	private static void layoutShape(final Viewport viewport, final IShape shape, final Rectangle bounds,
			final Rectangle parentBounds) {
		// For a shape whose rotation is a quarter turn, the bounds go through
		// TransformUtil.rotate90 before use, so the children and the stored bounds are both based
		// on that rectangle.
		if (TransformUtil.isQuarterRotation(shape.getRotation())) {
			TransformUtil.rotate90(bounds);
		}

		// Children are laid out before the parent's own bounds are stored. Each child's
		// ChildBounds becomes absolute against this shape's bounds, and this shape's bounds become
		// the child's parent rectangle in the recursive call.
		if (shape instanceof GroupShape) {
			final GroupShape group = (GroupShape) shape;
			final ShapeRange groupShapes = group.getChildren();

			for (int i = 0, size = groupShapes.getShapeCount(); i < size; i++) {
				final IShape child = groupShapes.getShape(i);
				final Rectangle childBounds = ((ChildBounds) child.getBounds()).toAbsolute(bounds);
				layoutShape(viewport, child, childBounds, bounds);
			}
		} else if (shape instanceof CVHostControlShape) {
			final CVHostControlShape chartControl = (CVHostControlShape) shape;
			final HostPane hostPane = chartControl.getHostPane();

			if (hostPane != null) {
				final ShapeGroup groupShape = hostPane.getShapes();
				final int shapeCount = groupShape.getShapeCount();

				for (int i = 0; i < shapeCount; i++) {
					final IShape child = groupShape.getShape(i);
					final Rectangle childBounds = ((ChildBounds) child.getBounds()).toAbsolute(bounds);
					layoutShape(viewport, child, childBounds, bounds);
				}
			}
		}

		final IBounds shapeBounds;
		// Top-level shapes, called with a null parent, get sheet-anchored bounds from the
		// viewport. Nested shapes store their bounds as a ratio of the parent rectangle through
		// FixedPoint.toRatioBounds.
		if (parentBounds == null) {
			shapeBounds = viewport.toShapeBounds(bounds, true);
		} else {
			shapeBounds = new ChildBounds(FixedPoint.toRatioBounds(parentBounds, bounds));
		}
		shape.setBounds(shapeBounds);
	}

	private static void checkZoom(final float zoom) {
		// Rejects zero, negatives, positive infinity and NaN; negative infinity is caught by the
		// <= 0 test.
		if (zoom <= 0 || zoom == Float.POSITIVE_INFINITY || Float.isNaN(zoom)) {
			throw new IllegalArgumentException("invalid zoom value: " + zoom);
		}
	}

	/**
	 * Activate a sheet.
	 * 
	 * @param newSheet the sheet to activate
	 */
	private void activateSheet(CVSheet newSheet) {
		CVSheet oldSheet = sheet;
		if (oldSheet != newSheet || oldSheet.getSheetIndex() == newSheet.getSheetIndex()) {
			sheet = newSheet;

			// The viewport and views are reset for the new sheet first. Then the activity is told,
			// the selection visibility is announced again, and requestLayout lets onLayout place
			// the panes with the reset viewport.
			applySheet(newSheet);

			((CalcViewerActivity) getContext()).onSheetActivated();
			fireCellSelectionVisibility(cellSelectionVisible);

			// Re-layout BookView to match with a new sheet state.
			requestLayout();
		}
	}

	/** How far the scrolling pane is scrolled beyond the frozen columns. */
	public final int getScrollOffsetX() {
		// The scrolling pane's offset past the frozen part; with scrollX[1] = 500 and frozenWidth
		// = 120 it is 380.
		return viewport.scrollX[1] - viewport.frozenWidth;
	}

	public final int getScrollOffsetY() {
		return viewport.scrollY[1] - viewport.frozenHeight;
	}

	/** The rectangle of an anchor on this view, as a drawing pad over it sees it. */
	public final Rectangle toScreenRect(BoundsRect bounds) {
		return getCellBounds(bounds);
	}

	/** The anchor of a rectangle of this view, as a drawing pad over it gives it. */
	public final BoundsRect toModelBounds(RectF bounds) {
		// The rectangle is copied so the caller's RectF is left unchanged. It is shifted from view
		// coordinates into sheet coordinates by removing the header sizes and adding the scroll
		// offsets, then converted to an anchor.
		RectF r = new RectF(bounds);
		r.offset(getScrollOffsetX() - rowHeader.getWidth(), getScrollOffsetY() - colHeader.getHeight());
		return viewport.toModelBounds(r, false);
	}

	/** Shows the sheet. */
	public void setSheet(CVSheet newSheet) {
		activateSheet(newSheet);
	}

	/**
	 * @return a horizontal viewport offset
	 */
	public final int getHorizontalOffset() {
		return viewport.getHorizontalOffset();
	}

	/**
	 * Returns the row header width
	 */
	public final int getRowHeaderWidth() {
		return rowHeader.getWidth();
	}

	/**
	 * Returns the column header height
	 */
	public final int getColHeaderHeight() {
		return colHeader.getHeight();
	}

	public final boolean isCellSelectionVisible() {
		// True only when the selection view exists and is VISIBLE; a GONE or INVISIBLE view counts
		// as hidden.
		return selectionView != null && selectionView.getVisibility() == View.VISIBLE;
	}

	public final boolean isScaleInProgress() {
		return scaleInProgress;
	}

	/** @return the active sheet view. */
	public final SheetView getActiveSheetView() {
		// The sheet's getPrintFormatValue is read as the pane index: 0, 1 and 2 map to their
		// panes, and any other value gives the bottom-right pane.
		final short pane = getActiveSheet().getPrintFormatValue();

		if (pane == 0) {
			return topLeftSheet;
		}
		if (pane == 1) {
			return topRightSheet;
		}
		if (pane == 2) {
			return bottomLeftSheet;
		}

		return bottomRightSheet;
	}

	/**
	 * Each pane's tracker is refreshed from its own target; panes without a tracker are skipped.
	 * The cast requires each target to be a ShapeGroup.
	 */
	public final void refreshTrackers() {
		final ShapeTracker tl = topLeftSheet.getShapeTracker();
		if (tl != null) {
			tl.update((ShapeGroup) tl.getTarget());
		}
		final ShapeTracker tr = topRightSheet.getShapeTracker();
		if (tr != null) {
			tr.update((ShapeGroup) tr.getTarget());
		}
		final ShapeTracker bl = bottomLeftSheet.getShapeTracker();
		if (bl != null) {
			bl.update((ShapeGroup) bl.getTarget());
		}
		final ShapeTracker br = bottomRightSheet.getShapeTracker();
		if (br != null) {
			br.update((ShapeGroup) br.getTarget());
		}
	}

	public final ShapeGroup getShapeTracker() {
		// Returns the activity's selected shapes, not a tracker of this view.
		return ((CalcViewerActivity) getContext()).getSelectedShapes();
	}

	public final boolean isSelectionMode() {
		return selectionMode;
	}

	/**
	 * Nothing is dragged while any row or column header is resizing. Selected shapes are dragged
	 * as a file URI, a single cell as plain text and a larger range as an image file. Entire rows
	 * or columns are not dragged.
	 */
	public final void startDragCopy() {
		CalcViewerActivity activity = (CalcViewerActivity) getContext();

		if (frozenRowHeader.resizing || rowHeader.resizing) {
			return;
		}

		if (frozenColHeader.resizing || colHeader.resizing) {
			return;
		}

		activity.getFinderBar();

		ClipData clipData = null;
		Drawable shadow = null;

		// DragFiles.create writes the selected drawings to a temporary file; a null result means
		// it could not, and no drag starts.
		if (activity.getSelectedShapes() != null && activity.getSelectedShapes().getShapeCount() > 0) {
			// Drag whole shapes.
			File f = DragFiles.create(activity, true);
			if (f == null) {
				// failed to copy drawings to a temp file
				return;
			}
			clipData = ClipData.newUri(activity.getContentResolver(), ClipLabels.get(),
					Uri.fromFile(f));
			shadow = activity.getResources().getDrawable(2130837767);
		} else {
			// Drag a range.
			Range2 r = sheet.getSelection().getRange(0);
			// A selection of whole columns or whole rows cannot be dragged, so the method returns
			// without starting a drag.
			if (r.isEntireColumns((Bounds2) sheet) || r.isEntireRows((Bounds2) sheet)) {
				return;
			}

			// Drag text or an image
			if (r.getColCount() == 1 && r.getRowCount() == 1) {
				// clip text
				String text = null;

				CVSheet sheet = this.sheet;
				if (sheet != null && r != null) {
					int beginRow = r.getFirstRow();
					int endRow = r.getLastRow();
					int beginCol = r.getFirstCol();
					int endCol = r.getLastCol();

					StringBuilder sb = new StringBuilder();
					// Columns are joined with a space and rows with a newline. This branch only
					// runs for a one-cell range, so the text is that cell's value, for example
					// "42" for a cell holding 42.
					for (int i = beginRow; i <= endRow; i++) {
						for (int j = beginCol; j <= endCol; j++) {
							Object obj = sheet.getCellValue(i, j);
							if (obj != null) {
								sb.append(obj);
							}

							if (j < endCol) {
								// column separator
								sb.append(' ');
							}
						}
						if (i < endRow) {
							// row separator
							sb.append('\n');
						}
					}
					// An empty cell gives a single newline rather than empty text.
					if (sb.length() == 0) {
						sb.append('\n');
					}
					text = sb.toString();
				} else {
					text = "";
				}

				if (text == null) {
					text = "";
				}
				clipData = ClipData.newPlainText(ClipLabels.get(), text);
				shadow = activity.getResources().getDrawable(2130837768);
			} else {
				// create a temporary image (copied to a temporary file) from a range
				File f = DragFiles.create(activity, false);
				if (f == null) {
					// failed to copy a range as an image
					return;
				}
				clipData = ClipData.newUri(activity.getContentResolver(), ClipLabels.get(),
						Uri.fromFile(f));
				shadow = activity.getResources().getDrawable(2130837769);
			}
		}

		// The shadow is limited to a 100 dp square; at a display density of 2.0 that is 200 by 200
		// pixels.
		int maxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, activity.getResources()
				.getDisplayMetrics());
		// The drag starts from the sheet container view with this view as local state and no
		// flags.
		activity.getSheetContainerView().startDrag(clipData, new com.tf.thinkdroid.common.widget.DragShadowBuilder(this, shadow, maxSize, maxSize),
				this, 0);
	}

	/**
	 * Returns whether you can run a text editing command.
	 * 
	 * @return true if you can run a command.
	 */
	public final boolean canRunCommand() {
		return ((CalcViewerActivity) getContext()).canRunCommand();
	}

	/**
	 * Returns a height of the specified sheet view.
	 * 
	 * @param pane
	 */
	public final int getSheetHeight(int pane) {
		// Pane indices outside 0..3 give 0 here, whereas getSheetView falls back to the
		// bottom-right pane.
		final int height;

		if (pane == 3) {
			// bottom-right pane
			height = bottomRightSheet.getHeight();
		} else if (pane == 1) {
			// top-right pane
			height = topRightSheet.getHeight();
		} else if (pane == 2) {
			// bottom-left pane
			height = bottomLeftSheet.getHeight();
		} else if (pane == 0) {
			// top-left pane
			height = topLeftSheet.getHeight();
		} else {
			height = 0;
		}

		return height;
	}

	/**
	 * Returns a width of the specified sheet view.
	 * 
	 * @param pane
	 */
	public final int getSheetWidth(int pane) {
		final int width;

		if (pane == 3) {
			// bottom-right pane
			width = bottomRightSheet.getWidth();
		} else if (pane == 1) {
			// top-right pane
			width = topRightSheet.getWidth();
		} else if (pane == 2) {
			// bottom-left pane
			width = bottomLeftSheet.getWidth();
		} else if (pane == 0) {
			// top-left pane
			width = topLeftSheet.getWidth();
		} else {
			width = 0;
		}

		return width;
	}

	/**
	 * Return a pane index by a sheet view.
	 * 
	 * @param view a sheet view
	 * @return a pane index
	 */
	public final int indexOfSheetView(final SheetView view) {
		// Any view that is not one of the first three panes, including null or a foreign view,
		// gives 3.
		if (topLeftSheet == view) {
			return 0;
		} else if (topRightSheet == view) {
			return 1;
		} else if (bottomLeftSheet == view) {
			return 2;
		}
		return 3;
	}

	/**
	 * Returns the cell at the specified bounds.
	 * 
	 * @param bounds Relative coordinates to the sheet view. Moved by the scroll offset.
	 */
	public final BoundsRect getCellAt(RectF bounds) {
		// The caller's RectF is moved in place by offsetTo, so its coordinates are in sheet space
		// afterwards.
		if (bounds == null) {
			return null;
		}

		// The rectangle's center picks the pane. With frozenWidth 100, a rectangle centered at x
		// 50 is in the frozen pane and shifts by scrollX[0]. One at left 300 shifts by scrollX[1]
		// - frozenWidth, so with scrollX[1] = 800 it becomes 1000.
		final Viewport viewport = this.viewport;
		final float left = bounds.left;
		final float top = bounds.top;

		// Convert to sheet coordinates, depending on the frozen pane the bounds are in.
		bounds.offsetTo(
				viewport.frozenWidth > 0 && bounds.centerX() < viewport.frozenWidth ? left + viewport.scrollX[0]
						: left + (viewport.scrollX[1] - viewport.frozenWidth),
				viewport.frozenHeight > 0 && bounds.centerY() < viewport.frozenHeight ? top + viewport.scrollY[0]
						: top + (viewport.scrollY[1] - viewport.frozenHeight));
		return viewport.getCellAt(bounds, false);
	}

	/**
	 * Factory for the four panes; subclasses can return their own SheetView type.
	 */
	protected SheetView createSheetView(Context context, int pane) {
		return new SheetView(this, context, pane);
	}

	/**
	 * This method create or update viewport.<br>
	 * If a "currentViewport == null" creates a new viewport.<br>
	 * If a "currentViewport != null" update that viewport.
	 * 
	 * @param currentViewport
	 * @param newSheet
	 * @param newBoundsFactor
	 */
	protected final Viewport ensureViewport(Viewport currentViewport, CVSheet newSheet, float newBoundsFactor) {
		final BookView view = this;
		final Viewport viewport;

		// A new viewport is made only when none exists; an existing one is reset in place for
		// newSheet with a factor of 1.0, so callers must keep the returned reference.
		if (currentViewport == null) {
			viewport = new Viewport(view, newSheet, 1.0f);
		} else {
			viewport = currentViewport;
			viewport.reset(view, newSheet, 1.0f);
		}

		return viewport;
	}

	/**
	 * Returns a cell bounds coordinates.
	 * 
	 * @param cell a cell
	 * @return bounds relative to {@link #getLeft()} and {@link #getTop()}
	 */
	public final Rectangle getCellBounds(final BoundsRect cell) {
		final Rectangle bounds;

		// A null cell gives null rather than throwing.
		if (cell == null) {
			bounds = null;
		} else {
			final Viewport viewport = this.viewport;

			bounds = viewport.getCellBounds(cell, false);

			int x = bounds.x;
			int y = bounds.y;

			// Set position relative to sheet view.
			int viewportOffsetX = viewport.frozenWidth + viewport.paneOffsetX;
			int viewportOffsetY = viewport.frozenHeight + viewport.paneOffsetY;
			// Cells before the frozen width plus the pane offset are shifted by the frozen scroll;
			// others are shifted by frozenWidth - scrollX[1]. With x 1000, frozenWidth 100 and
			// scrollX[1] 800, x becomes 300, and a row header 40 wide makes it 340.
			x = x < viewportOffsetX ? x - viewport.scrollX[0] : x + (viewport.frozenWidth - viewport.scrollX[1]);
			y = y < viewportOffsetY ? y - viewport.scrollY[0] : y + (viewport.frozenHeight - viewport.scrollY[1]);

			// Adjust position to include the row/column header size.
			x += viewport.bookView == null ? 0 : viewport.bookView.rowHeader.getWidth();
			// Without a bookView on the viewport the header sizes are not added.
			y += viewport.bookView == null ? 0 : viewport.bookView.colHeader.getHeight();

			bounds.x = x;
			bounds.y = y;
		}

		return bounds;
	}

	public final void selectCell(final int row, final int col) {
		// The region holds one range covering columns 0 to the book's maximum column. Its first
		// and last row are set from the two arguments, and it is tagged with the active sheet
		// before the session selects it.
		final RangeRegion region = new RangeRegion();
		region.add(new Range2(0, 0, 0, book.getMaxColumn()));
		region.get(0).setFirstRow(row);
		region.get(0).setLastRow(col);
		region.sheetIndex = NumberUtils.getSheetRef(book.getActiveSheet2());

		session.select(region);
	}

	/**
	 * Notifies to UI for starting a pivot zoom.
	 * 
	 * @param x x-coordinate relative to the sheet area
	 * @param y y-coordinate relative to the sheet area
	 * @param initialZoom
	 * @param zoom adjusted zoom value
	 */
	public final void startPivotZoom(int x, int y, float initialZoom, float zoom) {
		// The pivot is stored in view coordinates by adding the header sizes to the sheet-area
		// point, and the bottom-right pane is assumed.
		PivotZoomState state = pivotZoom;
		if (state == null) {
			pivotZoom = state = new PivotZoomState();
		}
		state.initialZoom = initialZoom;
		state.pivotX = rowHeader.getWidth() + x;
		state.pivotY = colHeader.getHeight() + y;
		state.pane = 3;

		// Only an unfrozen sheet records the cell under the pivot and where inside it the pivot
		// falls; right-to-left sheets mirror x across the view width first.
		if (!getActiveSheet().isFrozen()) {
			float cellX;
			float cellY;

			if (getActiveSheet().isRightToLeft()) {
				cellX = NumberUtils.mirror(x, 0, getWidth());
				cellY = y;
			} else {
				cellX = x;
				cellY = y;
			}

			final ColumnOffset column = viewport.getColumnAt(state.pane, (int) cellX);
			final RowOffset row = viewport.getRowAt(state.pane, (int) cellY);

			state.column = column.index;
			state.row = row.index;

			int colsize = viewport.getColumnWidth(column.index, false);
			int rowsize = viewport.getRowHeight(row.index, false);

			// The offset inside the cell is stored in fixed point, 1024 for a full column and 256
			// for a full row. An offset of 30 in a 120-wide column gives 256; the division is
			// integer, so the fraction is truncated. A zero-sized cell gives 0.
			int smallColGlueRate = colsize > 0 ? (int) ((column.offset << 10) / colsize + 0.5) : 0;
			int smallRowGlueRate = rowsize > 0 ? (int) ((row.offset << 8) / rowsize + 0.5) : 0;

			state.columnOffsetRate = smallColGlueRate;
			state.rowOffsetRate = smallRowGlueRate;
		}

		// Started and adjusted are posted back to back, so a pivot zoom started here finishes in
		// one step at the given zoom.
		notifyEvent(mutableEvent.set("pivotZoomStarted", null, state));
		notifyEvent(mutableEvent.set("pivotZoomAdjusted", null, Float.valueOf(zoom)));
	}

	/**
	 * All children, both detectors and the hover-fling listener are created here, and the nine
	 * panes, headers and helper layer are registered for property changes. Only the corner header
	 * is added now; the rest are added by setBook for the first book.
	 */
	public void init(final Context context) {
		setWillNotDraw(false);

		viewport = new Viewport(context);

		sheetHeader = createSheetHeader(context);
		helperLayer = new HelperLayerView(context);
		selectionView = createSelectionView(context);

		topLeftSheet = createSheetView(context, 0);
		topRightSheet = createSheetView(context, 1);
		bottomLeftSheet = createSheetView(context, 2);
		bottomRightSheet = createSheetView(context, 3);

		frozenColHeader = createColHeader(context, 0);
		colHeader = createColHeader(context, 1);
		frozenRowHeader = createRowHeader(context, 0);
		rowHeader = createRowHeader(context, 2);

		frozenColHeader.setFrozen(true);
		frozenRowHeader.setFrozen(true);

		colHeader.setFrozen(false);
		rowHeader.setFrozen(false);

		final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
		pcs.addPropertyChangeListener(helperLayer);
		pcs.addPropertyChangeListener(topLeftSheet);
		pcs.addPropertyChangeListener(topRightSheet);
		pcs.addPropertyChangeListener(bottomLeftSheet);
		pcs.addPropertyChangeListener(bottomRightSheet);
		pcs.addPropertyChangeListener(frozenRowHeader);
		pcs.addPropertyChangeListener(rowHeader);
		pcs.addPropertyChangeListener(frozenColHeader);
		pcs.addPropertyChangeListener(colHeader);
		propertyChangeSupport = pcs;

		// Freeze point handle.
		addView(sheetHeader);

		setDrawingCacheEnabled(false);

		gestureDetector = new GestureDetector(context, this);
		scaleDetector = new ScaleGestureDetector(context, this);

		selectionMode = false;
		// The selection starts hidden until a cellSelectionVisibility event or
		// setCellSelectionVisible shows it.
		selectionView.setVisibility(View.GONE);
		spenFlingListener = new SamsungUtils.SPenHoverFlingListener() {
			/**
			 * {@inheritDoc}
			 */
			@Override
			public final boolean isMoreScroll(float flingX, float flingY) {
				// Fling deltas are negated before the viewport is asked whether it can scroll
				// further or is told to fling.
				return viewport.canScroll(-flingX, -flingY);
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public final void onFling(float flingX, float flingY) {
				viewport.fling(this, -flingX, -flingY);
			}
		};

		// Marks the end of init.
		initialized = true;
	}

	public final void saveScroll(Bundle savedInstanceState) {
		// Only the scrolling pane's scroll is saved; restoreScroll reads the same two keys back.
		final int scrollX = viewport.scrollX[1];
		final int scrollY = viewport.scrollY[1];
		savedInstanceState.putInt("scrollX", scrollX);
		savedInstanceState.putInt("scrollY", scrollY);
	}

	/**
	 * Changes the sheet displayed in this view to the new one.
	 * 
	 * @param newSheet a new displayed sheet
	 */
	public void applySheet(CVSheet newSheet) {
		CVSheet sheet = newSheet;
		// The viewport is reset with the sheet's own zoom scale. The selection view takes the
		// sheet's selection unless the view type is 2. No layout is requested here, so callers
		// follow with requestLayout.
		final float newBoundsFactor = sheet.getZoomScale();

		Viewport viewport = this.viewport;
		viewport.reset(this, sheet, newBoundsFactor);

		if (sheet.getViewType() != 2) {
			final SelectionView view = selectionView;
			view.setRange(sheet.getSelection());
		}

		// All panes and headers share this one viewport object, so a scroll or zoom change on it
		// is seen by every view.
		topLeftSheet.setViewport(viewport);
		topRightSheet.setViewport(viewport);
		bottomLeftSheet.setViewport(viewport);
		bottomRightSheet.setViewport(viewport);

		frozenRowHeader.setViewport(viewport);
		rowHeader.setViewport(viewport);
		frozenColHeader.setViewport(viewport);
		colHeader.setViewport(viewport);

		sheetHeader.invalidate();
	}

	protected final void notifyEvent(PropertyChangeEvent event) {
		// Without a notifier the event is dropped.
		if (eventNotifier != null) {
			eventNotifier.post(event);
		}
	}

	/**
	 * Sends an event notification if the cell selection is or is not visible.
	 * 
	 * @param visible visibility state
	 */
	public final void fireCellSelectionVisibility(boolean visible) {
		// A new event is created for each call, so its value is not overwritten by later
		// pivot-zoom notifications.
		CVMutableEvent event = CVMutableEvent.create(this, "cellSelectionVisibility", null,
				visible ? Boolean.TRUE : Boolean.FALSE);
		notifyEvent(event);
	}

	public boolean supportsTouch() {
		return true;
	}

	/**
	 * Scrolls to make the specified cell appear.
	 * 
	 * @param row
	 * @param col
	 * @param marginX horizontal margin kept on both sides of the visible bounds
	 * @param marginY vertical margin kept on both sides of the visible bounds
	 * @param animation
	 * @return true if a shift is occuring
	 */
	public final boolean scrollToCell(int row, int col, int marginX, int marginY, boolean animation) {
		// visibleBounds is in sheet-area coordinates. A positive margin shrinks it on both sides,
		// so a margin of 10 on a width of 500 gives x + 10 and a width of 480.
		updateViewBounds();
		Rectangle visibleBounds = this.visibleBounds;

		if (marginX > 0) {
			visibleBounds.x += marginX;
			visibleBounds.width -= marginX << 1;
		}

		if (marginY > 0) {
			visibleBounds.y += marginY;
			visibleBounds.height -= marginY << 1;
		}

		// Determine the point to scroll the display to.
		final Viewport viewport = this.viewport;
		final Point point = scrollPoint != null ? scrollPoint : new Point();

		int x = visibleBounds.x;
		int y = visibleBounds.y;
		int width = visibleBounds.width;
		int height = visibleBounds.height;

		int horizPaneType;
		int vertPaneType;

		// Columns before frozenCols lie in the frozen pane, limited to its width. Otherwise the
		// visible area moves into scrolling-pane coordinates: with paneWidth[0] 100, x 40 and
		// width 500 it becomes x 0 and width 440, while an x of 150 becomes 50.
		if (col < viewport.frozenCols) {
			horizPaneType = 0;
			width = viewport.paneWidth[0] - x;
		} else {
			horizPaneType = 1;

			if (x < viewport.paneWidth[0]) {
				width -= viewport.paneWidth[0] - x;
				x = 0;
			} else {
				x -= viewport.paneWidth[0];
			}
		}

		if (row < viewport.frozenRows) {
			vertPaneType = 0;
			height = viewport.paneHeight[0] - y;
		} else {
			vertPaneType = 1;

			if (y < viewport.paneHeight[0]) {
				height -= viewport.paneHeight[0] - y;
				y = 0;
			} else {
				y -= viewport.paneHeight[0];
			}
		}

		final int paneWidth = viewport.paneWidth[horizPaneType];
		final int paneHeight = viewport.paneHeight[vertPaneType];
		final int paneScrollX = viewport.scrollX[horizPaneType];
		final int paneScrollY = viewport.scrollY[vertPaneType];

		// The scroll target is computed only when the visible area starts inside the pane and is
		// not empty; otherwise the pane's current scroll is kept, which normally means no shift.
		if (x <= paneWidth && y <= paneHeight && width > 0 && height > 0) {
			int scrollX = paneScrollX + x;
			int scrollY = paneScrollY + y;

			int cellHeight;
			int cellWidth;

			// A merged cell is shown from its first cell.
			if (viewport.sheet.getCellFormat(row, col).isMerged()) {
				final Range2 coveredRange = viewport.sheet.getMergedRanges().getMergedRange(row, col);

				row = coveredRange.getFirstRow();
				col = coveredRange.getFirstCol();

				cellHeight = viewport.getRowsHeight(row, coveredRange.getLastRow(), false);
				cellWidth = viewport.getColumnsWidth(col, coveredRange.getLastCol(), false);
			} else {
				cellHeight = viewport.getRowHeight(row, false);
				cellWidth = viewport.getColumnWidth(col, false);
			}

			final int rowTop = viewport.getRowTop(row, false);
			// A cell below the visible bottom is scrolled so its bottom meets that edge, unless it
			// is taller than the area, in which case its top is shown. With height 400, scrollY
			// 1000, rowTop 1500 and cellHeight 20, scrollY becomes 1120; a cell above the area
			// puts its top at the edge.
			if (rowTop > scrollY + height - cellHeight) {
				if (cellHeight < height) {
					scrollY = cellHeight - height + rowTop;
				} else {
					scrollY = rowTop;
				}
			} else if (rowTop < scrollY) {
				scrollY = rowTop;
			}

			final int colLeft = viewport.getColumnLeft(col, false);
			if (colLeft > scrollX + width - cellWidth) {
				if (cellWidth < width) {
					scrollX = cellWidth - width + colLeft;
				} else {
					scrollX = colLeft;
				}
			} else if (colLeft < scrollX) {
				scrollX = colLeft;
			}

			// The visible area's offset is removed so the point is the pane's own scroll origin.
			final int pointY = y > 0 ? scrollY - y : scrollY;
			point.x = x > 0 ? scrollX - x : scrollX;
			point.y = pointY;
		} else {
			// The cell is out of the viewport bounds.
			point.x = paneScrollX;
			point.y = paneScrollY;
		}

		// Done if there's no shift.
		boolean result;
		// The target is compared with the scrolling pane's scroll; only when it differs does the
		// viewport scroll, using the bottom-right pane.
		if (viewport.scrollX[1] == point.x && viewport.scrollY[1] == point.y) {
			result = false;
		} else {
			viewport.scrollTo(this.bottomRightSheet, point.x, point.y);
			result = true;
		}

		return result;
	}

	/**
	 * Scrolls to make the specified cell appear, for cell selection mode.
	 */
	public final boolean scrollToCellMode(int row, int col, boolean animation) {
		// Works like scrollToCell without margins. A cell below the visible area lands about
		// mid-area rather than at the bottom, and the animation flag chooses between an animated
		// scroll and an immediate one.
		updateViewBounds();
		Rectangle visibleBounds = this.visibleBounds;

		// Determine the point to scroll the display to.
		final Viewport viewport = this.viewport;
		final Point point = scrollPoint != null ? scrollPoint : new Point();

		int x = visibleBounds.x;
		int y = visibleBounds.y;
		int width = visibleBounds.width;
		int height = visibleBounds.height;

		int horizPaneType;
		int vertPaneType;

		if (col < viewport.frozenCols) {
			horizPaneType = 0;
			width = viewport.paneWidth[0] - x;
		} else {
			horizPaneType = 1;

			if (x < viewport.paneWidth[0]) {
				width -= viewport.paneWidth[0] - x;
				x = 0;
			} else {
				x -= viewport.paneWidth[0];
			}
		}

		if (row < viewport.frozenRows) {
			vertPaneType = 0;
			height = viewport.paneHeight[0] - y;
		} else {
			vertPaneType = 1;

			if (y < viewport.paneHeight[0]) {
				height -= viewport.paneHeight[0] - y;
				y = 0;
			} else {
				y -= viewport.paneHeight[0];
			}
		}

		final int paneWidth = viewport.paneWidth[horizPaneType];
		final int paneHeight = viewport.paneHeight[vertPaneType];
		final int paneScrollX = viewport.scrollX[horizPaneType];
		final int paneScrollY = viewport.scrollY[vertPaneType];

		if (x <= paneWidth && y <= paneHeight && width > 0 && height > 0) {
			int scrollX = paneScrollX + x;
			int scrollY = paneScrollY + y;

			int cellHeight;
			int cellWidth;

			// A merged cell is shown from its first cell.
			if (viewport.sheet.getCellFormat(row, col).isMerged()) {
				final Range2 coveredRange = viewport.sheet.getMergedRanges().getMergedRange(row, col);

				row = coveredRange.getFirstRow();
				col = coveredRange.getFirstCol();

				cellHeight = viewport.getRowsHeight(row, coveredRange.getLastRow(), false);
				cellWidth = viewport.getColumnsWidth(col, coveredRange.getLastCol(), false);
			} else {
				cellHeight = viewport.getRowHeight(row, false);
				cellWidth = viewport.getColumnWidth(col, false);
			}

			final int rowTop = viewport.getRowTop(row, false);
			if (rowTop > scrollY + height - cellHeight) {
				if (cellHeight < height) {
					// With cellHeight 20, height 400 and rowTop 1500, scrollY is 1310, so the cell
					// sits 190 pixels into a 400-pixel area.
					scrollY = (cellHeight - height) / 2 + rowTop;
				} else {
					scrollY = rowTop;
				}
			} else if (rowTop < scrollY) {
				scrollY = rowTop;
			}

			final int colLeft = viewport.getColumnLeft(col, false);
			if (colLeft > scrollX + width - cellWidth) {
				if (cellWidth < width) {
					scrollX = cellWidth - width + colLeft;
				} else {
					scrollX = colLeft;
				}
			} else if (colLeft < scrollX) {
				scrollX = colLeft;
			}

			final int pointY = y > 0 ? scrollY - y : scrollY;
			point.x = x > 0 ? scrollX - x : scrollX;
			point.y = pointY;
		} else {
			// The cell is out of the viewport bounds.
			point.x = paneScrollX;
			point.y = paneScrollY;
		}

		// Done if there's no shift.
		boolean result;
		if (viewport.scrollX[1] == point.x && viewport.scrollY[1] == point.y) {
			result = false;
		} else {
			// An animated scroll goes through the bottom-right pane; otherwise the scroll is set
			// directly.
			if (animation) {
				viewport.scrollTo(this.bottomRightSheet, point.x, point.y);
			} else {
				viewport.setScroll(point.x, point.y);
			}
			result = true;
		}

		return result;
	}

	/**
	 * Handle events from the current sheet through a book file callback.
	 * 
	 * @param name The event name.
	 * @param event The event.
	 * @return true the event was handled by the book view and does not need to be
	 * forwarded.
	 */
	public boolean handleSheetEvent(String name, PropertyChangeEvent event) {
		// Returning true keeps propertyChange from passing the event to the viewport and the child
		// views; only "activeBook", and "zoom" during a pivot zoom, return true.
		boolean handled;
		if ("movedBy".equals(name)) {
			handled = false;

			// After a scroll the scroll bars are shown and the selection overlay is redrawn.
			awakenScrollBars();
			selectionView.invalidate();
		} else if ("selction".equals(name)) {
			handled = false;

			// The overlay copies the current sheet's selection and redraws.
			if (selectionView != null) {
				final SelectionView view = selectionView;
				CVSheet sheet = this.sheet;

				view.setRange(sheet.getSelection());
				view.invalidate();
			}
			// In selection mode with no shapes selected, a change in the selection makes the cell
			// selection visible if it is hidden.
			if (selectionMode && ((CalcViewerActivity) getContext()).getSelectedShapes() == null) {
				if (!isCellSelectionVisible()) {
					fireCellSelectionVisibility(true);
				}
			}
		} else if ("activeSheet".equals(name)) {
			handled = false;

			// A null new sheet is ignored.
			CVSheet newSheet = (CVSheet) event.getNewValue();
			if (newSheet != null) {
				activateSheet(newSheet);
			}
		} else if ("activeBook".equals(name)) {
			CalcViewerActivity activity = (CalcViewerActivity) getContext();
			// Headers are refreshed only while not editing. The shape viewport is dropped so the
			// next initSheetShapes makes a new one, and "bookPostprocessed" is posted.
			if (!activity.isEditing()) {
				frozenColHeader.refresh();
				colHeader.refresh();
				frozenRowHeader.refresh();
				rowHeader.refresh();

				frozenColHeader.refresh();
				frozenRowHeader.refresh();
				colHeader.refresh();
				rowHeader.refresh();
			}
			shapeViewport = null;
			notifyEvent(CVMutableEvent.create(book, "bookPostprocessed", null, null));

			handled = true;
		} else if ("zoom".equals(name)) {
			// A zoom event is not forwarded while a pivot zoom runs.
			handled = pivotZooming;
		} else if ("pivotZoomStarted".equals(name)) {
			handled = false;

			pivotZooming = true;
		} else if ("pivotZoomAdjusting".equals(name)) {
			handled = false;
			// The value is unboxed, so a null value throws NullPointerException.
			setZoomFactor((Float) event.getNewValue());
		} else if ("pivotZoomAdjusted".equals(name)) {
			handled = false;

			setZoomFactor((Float) event.getNewValue());
			pivotZooming = false;
		} else if ("cellSelectionVisibility".equals(name)) {
			handled = false;

			setCellSelectionVisible((Boolean) event.getNewValue());
		} else if ("x".equals(name) || "y".equals(name) || "sheetFrozen".equals(name)) {
			handled = false;

			// Moving the sheet or changing its freeze lines needs a new layout.
			requestLayout();
		} else if ("selectionMode".equals(name)) {
			handled = false;
			// Unboxed, so a null value throws NullPointerException.
			selectionMode = (Boolean) event.getNewValue();
		} else if ("cellContent".equals(name)) {
			requestLayout();
			handled = false;
		} else if ("shapeFlipChanged".equals(name) || "shapeBounds".equals(name)
				|| "shapeRotation".equals(name)) {
			handled = false;

			// Any change to a shape's flip, bounds or rotation refreshes all four pane trackers.
			refreshTrackers();
		} else if ("autofilterConditionChanged".equals(name)) {
			CVSheet sheet = this.sheet;
			// The sheet is applied again so the viewport picks up the filtered rows before the new
			// layout.
			applySheet(sheet);
			handled = false;
			requestLayout();
		} else {
			handled = false;
		}

		return handled;
	}

	/**
	 * Factory for the column headers; subclasses can supply their own type.
	 */
	protected ColHeaderView createColHeader(Context context, int pane) {
		return new ColHeaderView(context, pane);
	}

	protected SelectionView createSelectionView(Context context) {
		return new SelectionView(this, context);
	}

	/**
	 * Scroll contents to a cell specified by row column index.
	 * 
	 * @param rowIdx A row position.
	 * @param colIdx A column position.
	 * @param animated If animation shall be used.
	 */
	public final void scrollToRowCol(int rowIdx, int colIdx, boolean animated) {
		final Viewport viewport = this.viewport;

		// The pane origin moves to the column's left edge and the row's top edge; the scroll
		// always goes through the bottom-right pane.
		int x = viewport.getColumnLeft(colIdx, false);
		int y = viewport.getRowTop(rowIdx, false);
		viewport.scrollTo(bottomRightSheet, x, y);
	}

	/**
	 * Sets restored scroll position.
	 * 
	 * @param savedInstanceState A bundle of saved scroll position.
	 */
	public final void restoreScroll(Bundle savedInstanceState) {
		// Bundle.getInt returns 0 for a missing key, so a bundle without saved values scrolls to
		// the origin.
		final int scrollX = savedInstanceState.getInt("scrollX");
		final int scrollY = savedInstanceState.getInt("scrollY");

		final Viewport viewport = this.viewport;

		viewport.setScroll(scrollX, scrollY);
	}

	/**
	 * Loads the chart of the sheet, or lays out its embedded shapes if it has no chart.
	 */
	public final void initSheetShapes(final CVSheet newSheet) {
		CVSheet sheet = newSheet;
		// A sheet with a chart only attaches it. Otherwise each top-level shape is laid out with a
		// separate viewport at factor 1.0, which is reused until an "activeBook" event clears it.
		final ChartModel chart = sheet.getChart();

		if (chart != null) {
			sheet.onChartAttached(chart);
		} else {
			final ShapeGroup group = sheet.getShapeGroup();
			final int count = group.getShapeCount();

			if (count > 0) {
				shapeViewport = ensureViewport(shapeViewport, sheet, 1.0f);

				final Viewport viewport = shapeViewport;

				for (int i = 0; i < count; i++) {
					final IShape shape = group.getShape(i);
					final Rectangle shapeBounds = viewport.getShapeBounds(shape, true);

					layoutShape(viewport, shape, shapeBounds, null);
				}
			}
		}
	}

	/**
	 * Scroll contents to a cell specified by row column index.
	 * 
	 * @param rowIdx A row position.
	 * @param colIdx A column position.
	 * @return true if a shift is occuring
	 */
	public final boolean scrollToCellAnimated(int rowIdx, int colIdx) {
		// Always animated.
		return scrollToCellMode(rowIdx, colIdx, true);
	}

	protected RowHeaderView createRowHeader(Context context, final int pane) {
		return new RowHeaderView(context, pane);
	}

	protected SheetHeaderView createSheetHeader(Context context) {
		return new SheetHeaderView(context, this);
	}

	/**
	 * Scrolls horizontally to the first column while the cell selection is visible.
	 */
	public final void scrollToRightEdge(int rowIdx) {
		// Only while the cell selection is visible; it scrolls horizontally to the left of column
		// 0 and keeps the vertical scroll.
		if (isCellSelectionVisible()) {
			updateViewBounds();
			final int x = viewport.getColumnLeft(0, true);

			viewport.scrollTo(bottomRightSheet, x, viewport.scrollY[1]);
		}
	}

	@Override
	protected int computeHorizontalScrollExtent() {
		// Scroll bars follow the scrolling pane. The range is the larger of the content size and
		// the scroll plus pane size, less the minimum scroll. With content 5000, scrollX 4800,
		// pane 600 and minimum 0, the range is 5400, the offset 4800 and the extent 600.
		return viewport.paneWidth[1];
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		final Viewport viewport = this.viewport;
		return viewport.scrollX[1] - viewport.minScrollX[1];
	}

	@Override
	protected int computeHorizontalScrollRange() {
		final Viewport viewport = this.viewport;

		final int viewportRange = viewport.scrollX[1] + viewport.paneWidth[1];
		final int minimumRange = viewport.contentWidth;

		return (viewportRange > minimumRange ? viewportRange : minimumRange) - viewport.minScrollX[1];
	}

	@Override
	protected int computeVerticalScrollExtent() {
		// Same calculation as the horizontal scroll bar, on the vertical axis.
		return viewport.paneHeight[1];
	}

	@Override
	protected int computeVerticalScrollOffset() {
		final Viewport viewport = this.viewport;
		return viewport.scrollY[1] - viewport.minScrollY[1];
	}

	@Override
	protected int computeVerticalScrollRange() {
		final Viewport viewport = this.viewport;

		final int viewportRange = viewport.scrollY[1] + viewport.paneHeight[1];
		final int minimumRange = viewport.contentHeight;

		return (viewportRange > minimumRange ? viewportRange : minimumRange) - viewport.minScrollY[1];
	}

	/**
	 * Sets the active sheet.
	 */
	public final void setActiveSheet(int index) {
		// The book switches to the sheet at index.
		book.setActiveSheet(sheet, index);

		CalcViewerActivity act = (CalcViewerActivity) getContext();
		act.getFinderBar();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children receive the event first, then this view's detectors always get it. Reporting
		// true keeps the rest of the gesture coming here.
		super.dispatchTouchEvent(ev);
		onTouchEvent(ev);

		return true;
	}

	/**
	 * Return the specified sheet view.
	 * 
	 * @param pane
	 */
	public final SheetView getSheetView(final int pane) {
		// Any index outside 0..3 gives the bottom-right pane.
		final SheetView view;

		switch (pane) {
			case 0:
				// top-left pane
				view = topLeftSheet;
				break;
			case 1:
				// top-right pane
				view = topRightSheet;
				break;
			case 2:
				// bottom-left pane
				view = bottomLeftSheet;
				break;
			case 3:
				// bottom-right pane
				view = bottomRightSheet;
				break;
			default:
				// bottom-right pane
				view = bottomRightSheet;
				break;
		}

		return view;
	}

	public void autoFitZoom() {
		CVSheet sheet = this.sheet;
		// Runs only when the active sheet is hidden. It then activates the sheet found after it,
		// or before it when findNextSheet returns a negative index.
		if (!sheet.isSheetHidden()) {
			return;
		}

		int curSheet = sheet.getSheetIndex();

		// Switch to the next sheet, or to the previous one if there is none.
		int zoom = book.findNextSheet(curSheet, CalcPreferences.get(getContext()));
		if (zoom < 0) {
			zoom = book.findPreviousSheet(curSheet, CalcPreferences.get(getContext()));
		}
		setActiveSheet(zoom);
	}

	protected void updateViewBounds() {
		// Without a shown finder the result is the whole area below and beside the headers. A 600
		// by 1000 view with 40-wide row headers and 30-high column headers gives x 0, y 0, width
		// 560 and height 970.
		final int height = getHeight();
		final int width = getWidth();

		final int colh = rowHeader.getWidth();
		final int rowh = colHeader.getHeight();

		Rectangle visibleBounds = this.visibleBounds;
		if (!((CalcViewerActivity) getContext()).getFinderBar().isShown()) {
			visibleBounds.x = 0;
			visibleBounds.y = 0;
			visibleBounds.width = width - colh;
			visibleBounds.height = height - rowh;
			return;
		}

		// The finder's bounds are copied out before the same rectangle is reused for this view's
		// bounds in the common parent.
		viewBoundsIn(finderParent, finderView, visibleBounds);

		final int finderX = visibleBounds.x;
		final int finderY = visibleBounds.y;
		final int finderWidth = visibleBounds.width;
		final int finderHeight = visibleBounds.height;

		viewBoundsIn(finderParent, this, visibleBounds);

		// A finder that does not overlap this view leaves the full header-less area.
		if (!visibleBounds.intersects((double) finderX, (double) finderY, (double) finderWidth, (double) finderHeight)) {
			visibleBounds.x = 0;
			visibleBounds.y = 0;
			visibleBounds.width = width - colh;
			visibleBounds.height = height - rowh;
		} else {
			// The finder's position inside this view picks the free strip. On a 600 by 1000 view
			// with a 600 by 200 finder at dy 700, the vertical free space (800) beats the
			// horizontal (0). The area above (700) beats the area below (100), so the top 700
			// pixels are used.
			final int dx = finderX - visibleBounds.x;
			final int dy = finderY - visibleBounds.y;

			// Use the larger area beside the finder view.
			if (height - finderHeight > width - finderWidth) {
				visibleBounds.width = width;
				if (dy > height - dy - finderHeight) {
					// top partial
					visibleBounds.y = 0;
					visibleBounds.x = 0;
					visibleBounds.height = dy;
				} else {
					// bottom partial
					visibleBounds.x = 0;
					visibleBounds.y = dy + finderHeight;
					visibleBounds.height = height - (dy + finderHeight);
				}
			} else {
				visibleBounds.height = height;
				if (dx > width - dx - finderWidth) {
					// left partial
					visibleBounds.y = 0;
					visibleBounds.x = 0;
					visibleBounds.width = dx;
				} else {
					// right partial
					visibleBounds.x = dx + finderWidth;
					visibleBounds.y = 0;
					visibleBounds.width = width - (dx + finderWidth);
				}
			}

			// Adjust for header view sizes
			if (visibleBounds.x < colh) {
				// The part of the chosen strip under a header is cut off, and the origin moves to
				// the sheet area.
				visibleBounds.width -= colh - visibleBounds.x;
				visibleBounds.x = 0;
			}

			if (visibleBounds.y < rowh) {
				visibleBounds.height -= rowh - visibleBounds.y;
				visibleBounds.y = 0;
			}
		}
	}

	public CVSheet getActiveSheet() {
		return sheet;
	}

	public CVBook getBook() {
		return book;
	}

	public final boolean isSelectionModeActive() {
		return selectionModeActive;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Flings are not handled, so the event goes on to the scale detector.
		return false;
	}

	/**
	 * Handles mouse scroll and S Pen hover events.
	 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent ev) {
		// Mouse-wheel and pen hover input. Any NullPointerException thrown inside is logged and
		// the event reported as unhandled.
		try {
			final CalcViewerActivity act = (CalcViewerActivity) getContext();
			if (act == null || this.viewport == null || ev == null) {
				return false;
			}

			Rect dispRect = null;
			// The hover area is the sheet container's visible bounds moved to the origin, then
			// narrowed by the headers; no area is built while a dialog is shown.
			if (!showingDialog) {
				final CalcViewerActivity ctx = (CalcViewerActivity) getContext();
				if (ctx != null && ctx.getWindow() != null && ctx.getWindow().getDecorView() != null
						&& getActiveSheet() != null && colHeader != null && rowHeader != null
						&& ctx.getSheetContainerView() != null) {
					dispRect = new Rect();
					SamsungUtils.getVisibleBounds(ctx.getSheetContainerView(), dispRect);

					// Move the bounds to the origin.
					dispRect.offset(-dispRect.left, -dispRect.top);

					ctx.refreshActionBar();
					ActionBar ab = ctx.getActionBar();
					boolean isfullscreen = ctx.fullScreener.isFullScreen();

					// When the action bar shows and the view is not full screen, the top lies
					// below the status bar and action bar; otherwise it lies below the column
					// header.
					if (ab.isShowing() && !isfullscreen) {
						// below the status bar and the action bar
						int top = dispRect.top;
						int statusbarBottom = DensityUtil.getStatusBarHeight(ctx);

						dispRect.top = ctx.getActionBar().getHeight() + statusbarBottom + top;
					} else {
						// below the column header
						dispRect.top += colHeader.getHeight();
					}
					// beside the row header
					if (!getActiveSheet().isRightToLeft()) {
						dispRect.left += rowHeader.getWidth();
					} else {
						dispRect.right -= rowHeader.getWidth();
					}
				}
			}

			switch (ev.getAction()) {
				case MotionEvent.ACTION_HOVER_MOVE:
					break;
				case MotionEvent.ACTION_SCROLL: {
					// Handles a mouse scroll event.
					final float scrollValue = ev.getAxisValue(MotionEvent.AXIS_VSCROLL);

					// Only the sign of the wheel value counts: positive scrolls up one step and
					// negative scrolls down, whatever the size.
					if (scrollValue > 0.0f) {
						viewport.scrollUp();
					} else if (scrollValue < 0.0f) {
						viewport.scrollDown();
					}

					return true;
				}
				case MotionEvent.ACTION_HOVER_ENTER:
					// handle spen hover scroll
					if (dispRect != null) {
						SamsungUtils.handleSPenHoverScrollEvent(act, act.getSheetContainerView(), ev,
								spenFlingListener, dispRect, true, 1.5F);
						// Hover entry marks the viewport's scroller as hovering; hover exit ends
						// the hover and turns auto-hide of full screen back on.
						viewport.scroller.setHovering(true);
					}
					break;
				case MotionEvent.ACTION_HOVER_EXIT:
					// handle spen hover scroll
					if (dispRect != null) {
						SamsungUtils.handleSPenHoverScrollEvent(act, act.getSheetContainerView(), ev,
								spenFlingListener, dispRect, true, 1.5F);
						SamsungUtils.addAutoHideFullScreenForHover(act);
						viewport.endHover();
					}

					return true;
				default:
					return false;
			}

			// Hover move and hover enter reach this point. The event is passed to the hover-scroll
			// helper, and auto-hide of full screen is turned off while the pen hovers.
			if (dispRect != null) {
				SamsungUtils.handleSPenHoverScrollEvent(act, act.getSheetContainerView(), ev, spenFlingListener,
						dispRect, true, 1.5F);
				SamsungUtils.removeAutoHideFullScreenForHover(act);
			}
			return true;
		} catch (NullPointerException ex) {
			DebugFlags.log("OnGenericMotionEvent :: " + ex.toString());
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key presses are not handled here.
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Save the dimensions for relayout().
		layoutLeft = left;
		// The last bounds are kept so relayout can repeat the layout.
		layoutTop = top;
		layoutRight = right;
		layoutBottom = bottom;

		// Layout only once enabled by setBook() or relayout().
		if (!layoutEnabled) {
			return;
		}

		final int w = right - left;
		final int h = bottom - top;

		// Calculate freeze rectangle.
		// (frozenX, frozenY) is the bottom right point.
		final Rect freeze = layoutRect;
		final Viewport viewport = this.viewport;

		// The freeze rectangle starts after the headers. Its top is the column header height, and
		// its left is the row header width for the height left below the frozen rows. With a
		// 30-high column header, a 50-wide row header and no frozen cells, the rectangle is empty
		// at (50,30).
		final int frozenTop = colHeader.getHeaderHeight();
		final int frozenY = viewport.frozenHeight + frozenTop;
		final int frozenLeft = rowHeader.getHeaderWidth(h - frozenY);
		final int frozenX = viewport.frozenWidth + frozenLeft;

		freeze.left = frozenLeft;
		freeze.top = frozenTop;
		freeze.right = frozenX;
		freeze.bottom = frozenY;

		final int frozeLeft = freeze.left;
		final int frozeTop = freeze.top;
		final int frozeRight = freeze.right;
		final int frozeBottom = freeze.bottom;

		// The helper layer always covers the whole view.
		helperLayer.layout(0, 0, w, h);
		try {
			/*
			 * The frozen row and column headers are positioned on the opposite side
			 * if the sheet is right-to-left.
			 */
			if (getActiveSheet().isRightToLeft()) {
				// Right-to-left layout mirrors each x range as w - x. With w 800, frozeLeft 50 and
				// frozeRight 170, the row header spans 750..800 and the frozen panes 630..750.
				selectionView.layout(0, frozeTop, w, h);

				sheetHeader.layout(w - frozeLeft, 0, w, frozeTop);
				rowHeader.layout(w - frozeLeft, frozeBottom, w, h);
				colHeader.layout(0, 0, w - frozeRight, frozeTop);

				bottomRightSheet.layout(0, frozeBottom, w - frozeRight, h);
			} else {
				selectionView.layout(frozeLeft, frozeTop, w, h);

				sheetHeader.layout(0, 0, frozeLeft, frozeTop);
				rowHeader.layout(0, frozeBottom, frozeLeft, h);
				colHeader.layout(frozeRight, 0, w, frozeTop);

				bottomRightSheet.layout(frozeRight, frozeBottom, w, h);
			}
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}

		if (getActiveSheet().isRightToLeft()) {
			// The frozen views go through layoutChild, so those with no frozen rows or columns
			// collapse and become GONE.
			layoutChild(frozenColHeader, w - frozeRight, 0, w - frozeLeft, frozeTop);
			layoutChild(frozenRowHeader, w - frozeLeft, frozeTop, w, frozeBottom);
			layoutChild(bottomLeftSheet, w - frozeRight, frozeBottom, w - frozeLeft, h);
			layoutChild(topRightSheet, 0, frozeTop, w - frozeRight, frozeBottom);
			layoutChild(topLeftSheet, w - frozeRight, frozeTop, w - frozeLeft, frozeBottom);

			// An axis without frozen cells gives the helper layer a freeze coordinate of 0;
			// otherwise it gets the position of the freeze line.
			final int helperLayerFreezeX = frozeRight == frozeLeft ? 0 : w - frozeRight;
			final int helperLayerFreezeY = frozeBottom == frozeTop ? 0 : frozeBottom;

			helperLayer.setFrozenPoint(helperLayerFreezeX, helperLayerFreezeY);
		} else {
			layoutChild(frozenColHeader, frozeLeft, 0, frozeRight, frozeTop);
			layoutChild(frozenRowHeader, 0, frozeTop, frozeLeft, frozeBottom);
			layoutChild(bottomLeftSheet, frozeLeft, frozeBottom, frozeRight, h);
			layoutChild(topRightSheet, frozeRight, frozeTop, w, frozeBottom);
			layoutChild(topLeftSheet, frozeLeft, frozeTop, frozeRight, frozeBottom);

			final int helperLayerFreezeX = frozeRight == frozeLeft ? 0 : frozeRight;
			final int helperLayerFreezeY = frozeBottom == frozeTop ? 0 : frozeBottom;

			helperLayer.setFrozenPoint(helperLayerFreezeX, helperLayerFreezeY);
		}

		// Both overlays are redrawn because they depend on the new child positions.
		helperLayer.invalidate();
		selectionView.invalidate();
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		final boolean result;

		// Nothing is reported while zoom is suppressed, while editing, or before onScaleBegin has
		// made the pivot state.
		if (zoomSuppressed) {
			result = false;
		} else {
			scaleActive = false;
			final CalcViewerActivity context = (CalcViewerActivity) getContext();

			if (context.isEditing() || pivotZoom == null) {
				result = false;
			} else {
				// If initialSpan is 0 the ratio is infinite or NaN and clampZoom throws;
				// onTouchEvent catches that.
				float adjustedZoom = detector.getCurrentSpan() / initialSpan;

				adjustedZoom = pivotZoom.initialZoom * adjustedZoom;
				// Below the minimum, initialSpan shrinks so pinching back responds at once. With
				// initialZoom 0.5, minZoom 0.25, span 400 and current 100, the zoom is 0.125,
				// initialSpan becomes 200 and 0.25 is posted; a span of 120 then gives 0.3.
				if (adjustedZoom < minZoom && adjustedZoom > 0.0f) {
					// Keep the span in step with the minimum zoom.
					initialSpan *= adjustedZoom / minZoom;
				}
				notifyEvent(mutableEvent.set("pivotZoomAdjusting", null, Float.valueOf(clampZoom(adjustedZoom))));

				result = true;
			}
		}

		return result;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		final boolean result;

		final CalcViewerActivity context = (CalcViewerActivity) getContext();

		// No pinch zoom while editing; returning false ends the gesture for the detector.
		if (context.isEditing()) {
			result = false;
		} else {
			scaleActive = false;
			scaleInProgress = true;

			final Viewport viewport = this.viewport;
			PivotZoomState pivotZoom;

			final int zfocusX = (int) detector.getFocusX();
			final int zfocusY = (int) detector.getFocusY();

			if (this.pivotZoom == null) {
				this.pivotZoom = new PivotZoomState();
			}
			pivotZoom = this.pivotZoom;

			// Initial.
			pivotZoom.initialZoom = viewport.zoom;

			pivotZoom.pivotX = zfocusX;
			pivotZoom.pivotY = zfocusY;
			pivotZoom.pane = 0;

			// The focus picks the pane by adding bit 1 right of the top-left pane and bit 2 below
			// it. With a 40-wide row header and no frozen columns, a focus x of 100 sets bit 1.
			if (zfocusX > rowHeader.getWidth() + getSheetWidth(0)) {
				pivotZoom.pane |= 1;
			}
			if (zfocusY > colHeader.getHeight() + getSheetHeight(0)) {
				pivotZoom.pane |= 2;
			}

			final CVSheet sheet = getActiveSheet();
			// On an unfrozen sheet the cell under the focus is recorded, with 0.5 added before
			// truncation. For right-to-left sheets x is mirrored across the width less the row
			// header.
			if (!sheet.isFrozen()) {
				float cellX;
				float cellY;

				if (getActiveSheet().isRightToLeft()) {
					cellX = NumberUtils.mirror(pivotZoom.pivotX, 0, getWidth() - rowHeader.getWidth());
					cellY = pivotZoom.pivotY - colHeader.getHeight() + 0.5f;
				} else {
					cellX = pivotZoom.pivotX - rowHeader.getWidth() + 0.5f;
					cellY = pivotZoom.pivotY - colHeader.getHeight() + 0.5f;
				}

				final ColumnOffset column = viewport.getColumnAt(pivotZoom.pane, (int) cellX);
				final RowOffset row = viewport.getRowAt(pivotZoom.pane, (int) cellY);

				pivotZoom.column = column.index;
				pivotZoom.row = row.index;

				final int width = viewport.getColumnWidth(column.index, false);
				final int height = viewport.getRowHeight(row.index, false);

				// Same fixed-point offsets as in startPivotZoom: 1024 for a full column and 256
				// for a full row, truncated by the integer division.
				final int xOffsetScale = width > 0 ? (int) ((column.offset << 10) / width + 0.5) : 0;
				final int yOffsetScale = height > 0 ? (int) ((row.offset << 8) / height + 0.5) : 0;

				pivotZoom.columnOffsetRate = xOffsetScale;
				pivotZoom.rowOffsetRate = yOffsetScale;
			}

			// The span is truncated to whole pixels before it is stored.
			initialSpan = (int) detector.getCurrentSpan();
			notifyEvent(mutableEvent.set("pivotZoomStarted", null, pivotZoom));

			result = true;
		}

		return result;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// The progress flag is cleared even when the end is suppressed or no zoom is posted.
		scaleInProgress = false;

		if (zoomSuppressed) {
			zoomSuppressed = false;
		} else {
			final CalcViewerActivity context = (CalcViewerActivity) getContext();

			// Posts the final clamped zoom using the same span ratio as onScale.
			if (!context.isEditing() && pivotZoom != null) {
				scaleActive = false;
				float adjustedZoom = detector.getCurrentSpan() / initialSpan;

				adjustedZoom = pivotZoom.initialZoom * adjustedZoom;
				this.notifyEvent(mutableEvent.set("pivotZoomAdjusted", null, Float.valueOf(clampZoom(adjustedZoom))));
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Enter full screen on scroll.
		FullScreener fullScreener = ((CalcViewerActivity) getContext()).fullScreener;
		// The first scroll of a gesture may switch to full screen with auto-hide. Returning false
		// lets the scale detector still see the move.
		if (fullScreener.shouldEnterFullScreen(e1)) {
			boolean autoHide = true;
			fullScreener.setFullScreen(autoHide);
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onSizeChanged(final int w, final int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A relayout is posted only when both width and height change, the new ratio is not 1 and
		// it differs from the old one. Turning 800x1280 into 1280x800 qualifies: the ratio goes
		// from 0.625 to 1.6.
		if (w != oldw && h != oldh) {
			final float ratio = (float) w / (float) h;
			final float oldRatio = (float) oldw / (float) oldh;

			// Re-layout unless the ratio is 1:1 or unchanged.
			if (ratio != 1 && ratio != oldRatio) {
				final CalcViewerActivity act = (CalcViewerActivity) getContext();
				// Posting runs the layout after the current layout pass, with the view's own
				// origin.
				act.getHandler().post(new Runnable() {

					@Override
					public void run() {
						onLayout(true, 0, 0, w, h);
					}
				});
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean eaten;
		try {
			// Gives the gesture detector the priority.
			eaten = gestureDetector.onTouchEvent(ev);
			if (!eaten) {
				eaten = scaleDetector.onTouchEvent(ev);
			}
		} catch (Exception e) {
			e.printStackTrace();
			DebugFlags.log("TouchEvent :: " + ev.toString() + " pointer=" + ev.getPointerCount());
			eaten = false;
		}
		return eaten;
	}

	public final SheetHeaderView getSheetHeader() {
		return sheetHeader;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Unhandled events go to the viewport before the child views, so the viewport has them
		// first.
		if (!handleSheetEvent(event.getPropertyName(), event)) {
			viewport.propertyChange(event);
			propertyChangeSupport.firePropertyChange(event);
		}
	}

	/**
	 * Enables the layout and lays out the children again with the bounds of the last
	 * {@link #onLayout(boolean, int, int, int, int)} call.
	 */
	public final void relayout() {
		// Enables layout first, or onLayout would only record the bounds.
		layoutEnabled = true;
		onLayout(true, layoutLeft, layoutTop, layoutRight, layoutBottom);
	}

	/**
	 * Return the current zoom.
	 * 
	 * @return Current zoom value.
	 */
	public final float getZoomFactor() {
		final CVSheet sheet = this.sheet;

		// Read from the sheet, so each sheet keeps its own zoom.
		return sheet.getZoomScale();
	}

	public final Viewport getViewport() {
		return viewport;
	}

	/** Sets a book and the current sheet. */
	public void setBook(CVBook newBook) {
		// A null book is rejected before any state changes.
		if (newBook == null) {
			throw new NullPointerException();
		}

		// Children are added only for the first book. Later children draw on top, so the selection
		// overlay and helper layer lie over the panes and headers.
		if (book == null) {
			// first book
			addView(bottomRightSheet);
			addView(colHeader);
			addView(rowHeader);
			addView(bottomLeftSheet);
			addView(frozenColHeader);
			addView(topRightSheet);
			addView(frozenRowHeader);
			addView(topLeftSheet);
			addView(selectionView);
			addView(helperLayer);
		}
		book = newBook;

		// A book without a workbook view gets one. Each call adds a Sheet wrapping it to the
		// active CalcContext.
		WorkbookView workbookView = book.getWorkbookView();
		if (workbookView == null) {
			workbookView = new WorkbookView(book);
			book.viewOptions = workbookView;
		}
		CalcContext.getActive().addItem(new Sheet(workbookView));

		activateSheet(newBook.getActiveSheet2());

		// The session is made after the sheet is activated and before selectCell, which needs it.
		session = new BookSession(book);

		// Layout
		final int firstRow = book.getActiveSheet2().getTopRow();
		// The second value is the top row plus 30, capped at the maximum row. A top row of 10
		// gives 40 and a top row of 990 with maximum 1000 gives 1000; both go to selectCell.
		int row = firstRow;
		int maxRow = book.getActiveSheet2().getMaxRow();
		int maxHeight = 30;
		row += maxHeight;
		if (row >= maxRow) {
			row = maxRow;
		}
		selectCell(firstRow, row);

		// From here on onLayout positions the children.
		if (!layoutEnabled) {
			layoutEnabled = true;
		}
	}

	public void setCellSelectionVisible(boolean visible) {
		if (selectionView != null) {
			// Any value other than true hides the selection view as GONE, not INVISIBLE.
			selectionView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/** Shared notifier of any user interface event. */
	public void setEventNotifier(EventNotifier notifier) {
		// The same notifier goes to the panes, headers and corner header; the selection view and
		// helper layer do not get it.
		this.eventNotifier = notifier;

		frozenRowHeader.setEventNotifier(notifier);
		rowHeader.setEventNotifier(notifier);

		frozenColHeader.setEventNotifier(notifier);
		colHeader.setEventNotifier(notifier);

		topLeftSheet.setEventNotifier(notifier);
		topRightSheet.setEventNotifier(notifier);
		bottomLeftSheet.setEventNotifier(notifier);
		bottomRightSheet.setEventNotifier(notifier);

		sheetHeader.setEventNotifier(notifier);
	}

	public void setFinder(FinderView finderView) {
		// A null finder or the current one is ignored, so the common parent is searched once per
		// new finder.
		if (finderView != null && finderView != this.finderView) {
			this.finderView = finderView;
			this.finderParent = MenuItemUtils.findCommonParent(this, finderView);
		}
	}

	public void setFreezePanes(boolean freezeEnabled) {
		final CVSheet sheet = getActiveSheet();

		// Freeze the panes after the selected area (toggle)
		try {
			// Toggles: a frozen sheet is unfrozen. Otherwise it freezes at the active cell when
			// that cell is not the first one and the selection passes the visible-layout checks,
			// and at the middle of the visible cells in any other case.
			if (sheet.isFrozen()) {
				sheet.setFrozen(false, 0, 0);
				sheet.setPanesFrozen(false);
			} else {
				final SheetRecalc selRange = sheet.getSelection();
				final int freezeRow = selRange.getActiveRow();
				final int freezeColumn = selRange.getActiveColumn();

				if (freezeRow != 0 || freezeColumn != 0) {
					// Determine if the panes would really be frozen by that
					// selection
					final Viewport viewport = this.viewport;
					boolean freezeValid;

					final Range2 selRef = selRange.getActiveRange();
					final int startRow = selRef.getFirstRow();
					final int endRow = selRef.getLastRow();
					final int startCol = selRef.getFirstCol();
					final int endCol = selRef.getLastCol();

					// The selection's first and last row and column are compared with the first
					// and last entries of the viewport's row and column layouts for the frozen or
					// scrolling panes.
					if (viewport.rowsFrozen) {
						if (startRow < ((RowEntry) viewport.rowLayouts[0].entries[0]).index
								|| endRow > ((RowEntry) viewport.rowLayouts[0].last()).index) {
							freezeValid = false;
						} else if (viewport.colsFrozen) {
							if (startCol < ((RowEntry) viewport.rowLayouts[0].entries[0]).index
									|| endCol > ((ColEntry) viewport.colLayouts[0].last()).index) {
								freezeValid = false;
							} else {
								freezeValid = true;
							}
						} else if (startCol < ((ColEntry) viewport.colLayouts[1].entries[0]).index
								|| startCol > ((ColEntry) viewport.colLayouts[1].last()).index) {
							freezeValid = false;
						} else {
							freezeValid = true;
						}
					} else if (startRow < ((RowEntry) viewport.rowLayouts[1].entries[0]).index
							|| endRow > ((RowEntry) viewport.rowLayouts[1].last()).index) {
						freezeValid = false;
					} else if (viewport.colsFrozen) {
						if (startCol < ((RowEntry) viewport.rowLayouts[0].entries[0]).index
								|| endCol > ((ColEntry) viewport.colLayouts[0].last()).index) {
							freezeValid = false;
						} else {
							freezeValid = true;
						}
					} else if (startCol < ((ColEntry) viewport.colLayouts[1].entries[0]).index
							|| startCol > ((ColEntry) viewport.colLayouts[1].last()).index) {
						freezeValid = false;
					} else {
						freezeValid = true;
					}
					if (freezeValid) {
						// Freeze at the selection unless it is the current freeze point.
						boolean samePointAsBefore = (sheet.getFreezeRow() == selRange.getActiveRow())
								&& (sheet.getFreezeColumn() == selRange.getActiveColumn());
						// Freezing at the current freeze point again falls through to the
						// middle-of-view freeze.
						if (!samePointAsBefore) {
							// The column is passed before the row. The early return skips the
							// apply and layout at the end, since they were just done here.
							sheet.setFrozen(true, freezeColumn, freezeRow);
							applySheet(sheet);
							requestLayout();
							return;
						}
					}
				}
				// Otherwise freeze at the middle of the visible cells.
				final Viewport viewportRef = viewport;
				final int firstCol = ((ColEntry) viewportRef.colLayouts[1].entries[0]).index;
				// The middle of the visible scrolling cells: columns 5..15 give 10 and rows 20..49
				// give 34.
				final int freezeX = (((ColEntry) viewportRef.colLayouts[1].last()).index + firstCol) / 2;
				final int firstRow = ((RowEntry) viewportRef.rowLayouts[1].entries[0]).index;
				final int freezeY = (((RowEntry) viewportRef.rowLayouts[1].last()).index + firstRow) / 2;
				final Point freeze = new Point(freezeX, freezeY);
				sheet.setFrozen(true, freeze.x, freeze.y);
			}
		} catch (NullPointerException ex) {
			// A NullPointerException is printed, and the sheet is still applied and laid out again
			// below.
			ex.printStackTrace();
		}
		applySheet(sheet);
		requestLayout();
	}

	public void setSelectionMode(boolean selectionMode) {
		// Only selectionModeActive changes; selectionMode is set by "selectionMode" events.
		this.selectionModeActive = selectionMode;
	}

	/**
	 * Sets an active shape group to shape trackers.
	 * 
	 * @param parentRef A parent group.
	 */
	public void setShapeTrackerTarget(final ShapeGroup parentRef) {
		SheetShapeTracker tracker;

		// Each pane's tracker is cast to SheetShapeTracker; unlike refreshTrackers, a pane without
		// a tracker throws NullPointerException.
		tracker = (SheetShapeTracker) topLeftSheet.getShapeTracker();
		tracker.setParentGroup(parentRef);

		tracker = (SheetShapeTracker) topRightSheet.getShapeTracker();
		tracker.setParentGroup(parentRef);

		tracker = (SheetShapeTracker) bottomLeftSheet.getShapeTracker();
		tracker.setParentGroup(parentRef);

		tracker = (SheetShapeTracker) bottomRightSheet.getShapeTracker();
		tracker.setParentGroup(parentRef);
	}

	public void setShowDialog(boolean showDialog) {
		this.showingDialog = showDialog;
	}

	/**
	 * Sets the current zoom.
	 * 
	 * @param zoom zoom value
	 * @throws IllegalArgumentException if the zoom is not a positive finite value.
	 */
	public void setZoomFactor(float zoom) {

		// The value is clamped to the current limits and stored on the sheet; an invalid value
		// throws before anything changes.
		sheet.setZoom(clampZoom(zoom));
	}

	/** @throws IllegalArgumentException if a limit is invalid or minZoom &gt; maxZoom */
	public void setZoomLimits(final float minZoom, final float maxZoom) {
		// Both limits must be positive and finite, and equal limits are allowed. The sheet's
		// current zoom is not clamped again here.
		checkZoom(minZoom);
		checkZoom(maxZoom);

		if (minZoom > maxZoom) {
			throw new IllegalArgumentException("min value greater than max value: " + minZoom + " > " + maxZoom);
		}

		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
	}

	public final void scrollUp() {
		// Each scroll method passes straight through to the viewport.
		viewport.scrollUp();
	}

	public final void scrollDown() {
		viewport.scrollDown();
	}

	public final void scrollLeft() {
		viewport.scrollLeft();
	}

	public final void scrollRight() {
		viewport.scrollRight();
	}

	public final void scrollPageUp() {
		viewport.scrollPageUp();
	}

	public final void scrollPageDown() {
		viewport.scrollPageDown();
	}

	/**
	 * Returns the vertical scroll position.
	 * 
	 * @return The vertical scroll position.
	 */
	public final int getVerticalOffset() {
		// Read from the viewport.
		return viewport.getVerticalOffset();
	}
}
