/*
 * Book view used for editing: undo support is delegated to one UndoManager, and sheet events
 * arriving in handleSheetEvent update the selection view, scroll while a selection is adjusted,
 * re-layout after autofit, switch cell selection for viewer mode, and store rotated bounds on
 * quarter-turned shapes before a save. The factory methods supply the selection, header and sheet
 * views the base class builds, and updateViewBounds sizes the area left after the headers. Touch,
 * generic motion and size callbacks cast the context to CalcViewPlusActivity for keyboard focus
 * and the scribble pad, so the context must be that activity.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tf.base.DebugFlags;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.util.TransformUtil;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.edit.undo.UndoSupport;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.ColHeaderView;
import com.tf.thinkdroid.calc.view.DrawingLayer;
import com.tf.thinkdroid.calc.view.RowHeaderView;
import com.tf.thinkdroid.calc.view.SelectionView;
import com.tf.thinkdroid.calc.view.SheetHeaderView;
import com.tf.thinkdroid.calc.view.SheetView;
import com.tf.thinkdroid.calc.view.Viewport;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

/**
 * Add code to handle autofit event after editing or autofit event on non-editing mode. 
 */
public class ViewPlusBookView extends BookView implements UndoSupport {

    /** This is used to check the viewer mode. */
    boolean viewerMode;
    
    /** Flag returned by {@link #isShapeSelectionPending()}. */
    private boolean shapeSelectionPending;
    
    /** Index of the last active sheet, or -1. */
    private int lastSheetIndex;
    
    /** The host control shape, if any. */
    private CVHostControlShape hostControlShape;
    
    /** When set, a touch down focuses the keyboard target. */
    private boolean tapToDismiss;
    
    /** The listener set by {@link #setOnSizeChangeListener(OnSizeChangeListener)}. */
    public OnSizeChangeListener sizeChangeListener;
    
    /** A flag which has ON while autofill mode. */
    boolean autoFillMode = false;
    
    /** Manager for EditPlus Actions and Undoable Edits. */
    protected com.tf.thinkdroid.calc.edit.undo.UndoManager undoManager = new com.tf.thinkdroid.calc.edit.undo.UndoManager();

    /** Whether a formula's range is being picked by dragging over the column or row headers. */
    boolean colFormulaSelecting, colFormulaLongPressed, rowFormulaSelecting, rowFormulaLongPressed;

    /** This value is the two times edge slop, used as the scroll offset while adjusting a selection. */
    protected int edgeSlop;

    /**
     * Each constructor does the same two things once the superclass has built its children: it
     * stores the doubled edge slop and hides the selection view.
     */
    public ViewPlusBookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    
        // Shifting left by one doubles the platform's scaled edge slop; a slop of 12 px gives an
        // offset of 24 px.
        this.edgeSlop = (ViewConfiguration.get(getContext()).getScaledEdgeSlop()) << 1;
        
        // Merge and selection-adjusting events below still set its range and invalidate it while
        // it is hidden.
        selectionView.setVisibility(View.GONE);
    }

    public ViewPlusBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.edgeSlop = (ViewConfiguration.get(getContext()).getScaledEdgeSlop()) << 1;
        
        selectionView.setVisibility(View.GONE);
    }

    public ViewPlusBookView(Context context) {
        super(context);
        
        this.edgeSlop = (ViewConfiguration.get(getContext()).getScaledEdgeSlop()) << 1;
        
        selectionView.setVisibility(View.GONE);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void init(Context context) {
        super.init(context);
        
        // Set the background.
        setBackgroundColor(Color.WHITE);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void setSheet(CVSheet sheet) {
        super.setSheet(sheet);
        
        // Redrawn after the base class switches sheets, so the selection drawn matches the new
        // sheet.
        selectionView.invalidate();
    }

    /**
     * {@inheritDoc}
     */
    public final void beginUpdate() {
        // Undo calls go to the one undoManager created with this view, so listeners, posted edits
        // and history all share that instance.
        undoManager.beginUpdate();
    }
    
    /**
     * {@inheritDoc}
     */
    public final void endUpdate() {
        undoManager.endUpdate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void addUndoableEditListener(javax.swing.event.UndoableEditListener listener) {
        undoManager.addUndoableEditListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public final void postEdit(javax.swing.undo.UndoableEdit edit) {
        undoManager.postEdit(edit);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void removeUndoableEditListener(javax.swing.event.UndoableEditListener listener) {
        undoManager.removeUndoableEditListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public final void clearUndoHistory() {
        undoManager.discardAllEdits();
    }
    
    /**
     * {@inheritDoc}
     */
    public final CalcDocument getCalcDocument() {
        // The casts assume the book is a CalcDocument and the active sheet a CalcSheet2; any other
        // type throws ClassCastException.
        return (CalcDocument) super.getBook();
    }
    
    /**
     * {@inheritDoc}
     */
    public final CalcSheet2 getCalcSheetDocument() {
        return (CalcSheet2) super.getActiveSheet();
    }
    
    /**
     * Returns the undo manager.
     * 
     * @return the undo manager.
     */
    public final com.tf.thinkdroid.calc.edit.undo.UndoManager getUndoManager() {
        return undoManager;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isViewerMode() {
        return viewerMode;
    }    
    
    /**
     * @see com.tf.thinkdroid.calcchart.util.CVMutableEvent
     * @inheritDoc
     */
    @Override
    public final boolean handleSheetEvent(String name, PropertyChangeEvent event) {
        // Events the base class reports as handled stop here; of the branches below only
        // beforeSave returns true, and all others end at return false.
        if (super.handleSheetEvent(name, event)) {
            return true;
        }
        if ("merge".equals(name)) {
            // Update the selection range and redraw cell selections.
            selectionView.setRange(getCalcSheetDocument().getSelection());
            selectionView.invalidate();
        } else if ("selectionAdjusting".equals(name)) {
            // scrolling is needed to locate cell range selection.
            Object[] o = (Object[]) event.getNewValue();
            // The new value is a two-element array: the range whose first cell is scrolled to, and
            // the SheetRecalc that becomes both the drawn selection and the sheet's adjusting
            // range.
            Range2 range = (Range2) o[0];
            SheetRecalc recalc = (SheetRecalc) o[1];
            selectionView.setRange(recalc);
            selectionView.invalidate();

            int offset = edgeSlop;
            getCalcSheetDocument().setAdjustingRange(recalc);
            
            // The doubled edge slop is passed as both offsets when scrolling to the range's first
            // row and column.
            scrollToCell(range.getFirstRow(), range.getFirstCol(), offset, offset, true);
        } else if ("viewInvalidate".equals(name)) {
            // The event carries the view to redraw as its new value.
            View view = (View) event.getNewValue();
            view.invalidate();
        } else if ("autofit".equals(name) || "sizeChanged".equals(name)) {
            if (((CalcSheet2) super.getActiveSheet()).isAutofitApplied()) {   // if autofit is applied, adjust the layout and recalculate view bounds.
                // View bounds are recomputed before the sheet is reapplied and layout requested,
                // so the later steps work from the new header sizes.
                updateViewBounds();
                applySheet((CalcSheet2) super.getActiveSheet());
                requestLayout();
                selectionView.invalidate();
                relayout();
            }
        } else if ("beforeSave".equals(name)) {
            // The last active sheet is restored first; then every sheet in the book, not only the
            // active one, is scanned for shapes.
            restoreLastActiveSheet();
            CVBook book = this.book;
            final int SHEET_COUNT = book.getSheetCount();
            Viewport current = null;
            double rotationAngle = 0.0d;
            for (int i = 0; i < SHEET_COUNT; i++) {
                CVSheet sheet = book.getSheetAt(i);
                ShapeGroup shapeGroup = sheet.getShapeGroup();
                int childrenCount = shapeGroup.getShapeCount();
                if (0 < childrenCount) {
                    float zoom = 1.0f;
                    // Bounds are measured at a fixed zoom of 1; the viewport built for an earlier
                    // sheet is passed back to ensureViewport.
                    current = ensureViewport(current, sheet, zoom);
                    for (int j = 0; j < childrenCount; j++) {
                        IShape shape = shapeGroup.getShape(j);
                        rotationAngle = shape.getRotation();
                        // Unrotated shapes get no ROTATED_BOUNDS entry; for rotated ones the loops
                        // fold the angle, so -90 becomes 270 and 450 becomes 90 before the
                        // quarter-turn test.
                        if (0.0d != rotationAngle) {
                            // Normalize the angle into [0, 360).
                            while (rotationAngle < 0.0d) {
                                rotationAngle += 360.0d;
                            }
                            while (rotationAngle >= 360.0d) {
                                rotationAngle -= 360.0d;
                            }
                            Rectangle bounds = current.getShapeBounds(shape, true);
                            // Only when TransformUtil reports a quarter rotation is the box
                            // turned; other angles store the bounds as measured.
                            if (TransformUtil.isQuarterRotation(rotationAngle)) {
                                rotateBounds90(bounds);
                            }
                            // convert Rectangle to BoundsRect.
                            BoundsRect b = current.toBoundsRect(bounds, true);
                            shape.put(IShape.ROTATED_BOUNDS, b);
                        }
                        // Groups are walked even when unrotated, so rotated children inside them
                        // get their own bounds.
                        if (shape instanceof GroupShape) {
                            updateRotatedBounds(current, shape);
                        }
                    }
                }
            }
            return true;
        } else if ("viewerMode".equals(name)) {
            // Unboxing means a null new value would throw NullPointerException.
            boolean isViewerMode = (Boolean) event.getNewValue();
            CalcViewPlusActivity context = (CalcViewPlusActivity)getContext();
            if (isViewerMode) {
                // Entering viewer mode calls setCellSelectionVisible(false) only when no cell
                // editor is editing and cellSelectionVisible is already false; leaving it shows
                // the selection only when there is no active editor and the scribble pad is
                // inactive.
                if ( (context.getCellEditor() == null || !context.getCellEditor().isEditing()) && !cellSelectionVisible) {
                    setCellSelectionVisible(!isViewerMode);
                }
            } else {
                Object o = context.getActiveEditor();
                if (o == null) {
                    if (!context.scribbleActive) {
                        setCellSelectionVisible(!isViewerMode);
                    }
                }
            }
        } else if ("sheetListModified".equals(name)) {
            // Only the first selected shape on the active sheet is announced, and the pooled event
            // is recycled right after notifyEvent returns, so listeners must not hold on to it.
            boolean needFire = false;
            ShapeGroup shapeGroup = ((CalcSheet2)super.getActiveSheet()).getShapeGroup();
            int shapes = shapeGroup.getShapeCount();

            for (int i = 0; i < shapes; i++) {
                IShape shape = shapeGroup.getShape(i);
                if (shape.isSelected()) {
                    needFire = true;
                    DebugFlags.log("Calc Shape ", "EditorBookView fireShapeSelectionEventOfSheet " + "SHEET_SHAPE_SELECTION_CHANGED");                    
                    CVMutableEvent e = CVMutableEvent.obtain(this, "shapeSelection", null, shape);
                    notifyEvent(e);
                    e.recycle();
                    break;
                }
            }
            // Cell selection is shown when no shape was selected and hidden when one was.
            fireCellSelectionVisibility(!needFire);
        } else if ("selectionMode".equals(name)) {
            // A null or non-Boolean new value throws here.
            selectionMode = ((Boolean)event.getNewValue()).booleanValue();
        }
        return false;
    }
    
    /**
     * Update shape bounds, which is rotated by 90 or 270 degree, 
     * for the shapes in given group shape.
     * 
     * @param current current Viewport
     * @param shapeGroup a group shape
     */
    private static void updateRotatedBounds(Viewport current, IShape shapeGroup) {
        // The group's own bounds go under BOUNDS; each quarter-turned child gets rotated bounds
        // under ROTATED_BOUNDS, and nested groups recurse to any depth.
        Rectangle bounds = current.getShapeBounds(shapeGroup, true);
        shapeGroup.put(IShape.BOUNDS, bounds);
        GroupShape container = (GroupShape)shapeGroup;
        for (int i = 0, ii = container.getChildCount(); i < ii; ++i) {
            IShape shape = container.getChild(i);
            if (TransformUtil.isQuarterRotation(shape.getRotation())) {
                bounds = current.getShapeBounds(shape, true);
                rotateBounds90(bounds);
                shape.put(IShape.ROTATED_BOUNDS, bounds);
            }
            if (shape instanceof GroupShape) {
                updateRotatedBounds(current, shape);
            }
        }
    }

    /**
     * Rotate given bounds by 90 degree.
     * 
     * @param bounds a bounds to rotate
     */
    private static void rotateBounds90(Rectangle bounds) {
        // Rotating about the center swaps width and height and keeps the center: (x 0, y 0, w 40,
        // h 20) has center (20, 10) and becomes (x 10, y -10, w 20, h 40).
        RectF scrBounds = new RectF(
                                    bounds.x, 
                                    bounds.y, 
                                    bounds.x + bounds.width, 
                                    bounds.y + bounds.height);
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0f, scrBounds.centerX(), scrBounds.centerY());
        RectF dstRectF = new RectF();
        matrix.mapRect(dstRectF, scrBounds);
        // The result is written back into the caller's Rectangle, which is changed in place.
        bounds.setRect(dstRectF.left, dstRectF.top, dstRectF.width(), dstRectF.height());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void restoreLastActiveSheet() {
        // Reset first, so lastSheetIndex stays -1 when the sheet has no stored index.
        lastSheetIndex = -1;
        if (getCalcSheetDocument().hasLastSheetIndex()) {
            int sheetIndex = getCalcSheetDocument().getLastSheetIndex();
            lastSheetIndex = sheetIndex;
            // The stored index is looked up with the current preferences; a negative result falls
            // back to the nearest sheet.
            int index = book.findSheetIndex(sheetIndex, CalcPreferences.get(getContext()));
            setActiveSheet(((index < 0)
                            ? book.findNearestSheetIndex(sheetIndex, CalcPreferences.get(getContext()))
                            : index
                   ));
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected final SelectionView createSelectionView(Context context) {
        return new SelectionView(this, context);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected final ColHeaderView createColHeader(Context context, int sheetIndex) {
        // The base class calls these factories to build its children; both headers are the
        // ViewPlus variants that receive this view.
        return new ViewPlusColHeaderView(this, context, sheetIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final RowHeaderView createRowHeader(Context context, int sheetIndex) {
        return new ViewPlusRowHeaderView(this, context, sheetIndex);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected final SheetView createSheetView(Context context, int sheetIndex) {
        return new SheetView(this, context, sheetIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final SheetHeaderView createSheetHeader(Context context) {
        return new SheetHeaderView(context, this);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected final void updateViewBounds() {
        // The visible bounds exclude the row and column headers.
        final int viewHeight = this.getHeight(), viewWidth = this.getWidth();
        final int rowHeaderWidth = rowHeader.getWidth();
        final int colHeaderHeight = colHeader.getHeight();

        // The origin is fixed at (0, 0): a 800x600 view with a 40 px row header and a 30 px column
        // header gives 760x570.
        Rectangle bounds = this.visibleBounds;
        bounds.x = 0; bounds.y = 0;
        bounds.width = viewWidth - rowHeaderWidth;
        bounds.height = viewHeight - colHeaderHeight;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        CalcViewPlusActivity activity = (CalcViewPlusActivity)getContext();
        // While the scribble pad is in drawing mode, generic motion such as hover is consumed here
        // and never reaches the base class.
        if (activity.scribbleActive) {
            // the scribble pad view
            CalcAttachableScribblePad scribble = (CalcAttachableScribblePad)activity.findViewById(2131493068);
            if (scribble != null && scribble.isDrawingMode()) {
                return true;
            }
        }
        return super.onGenericMotionEvent(event);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // After the base class handles the new size, an attached scribble pad is told to adjust
        // its layout.
        super.onSizeChanged(w, h, oldw, oldh);
        
        if (sizeChangeListener != null) {
            OnSizeChangeListener listener = sizeChangeListener;
        }
        
        CalcViewPlusActivity activity = (CalcViewPlusActivity)getContext();
        if (activity.scribbleActive) {
            // the scribble pad view
            CalcAttachableScribblePad pad = (CalcAttachableScribblePad) activity.findViewById(2131493068);
            if (pad != null) {
                pad.adjustLayout();
            }
        }
    }

    /**
     * Sets the listener for size changes of this view.
     * 
     * @param listener See {@link OnSizeChangeListener}.
     * @see OnSizeChangeListener
     */
    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        sizeChangeListener = listener;
    }
    
    /**
     * Extended to {@inheritDoc}
     */
    @Override
    public void setShapeTrackerTarget(ShapeGroup targetShapeGroup) {
        // Set Drawing Layer.
        ((DrawingLayer)topLeftSheet.getDrawingLayer()).setShapeGroup(targetShapeGroup);
        ((DrawingLayer)topRightSheet.getDrawingLayer()).setShapeGroup(targetShapeGroup);
        ((DrawingLayer)bottomLeftSheet.getDrawingLayer()).setShapeGroup(targetShapeGroup);
        ((DrawingLayer)bottomRightSheet.getDrawingLayer()).setShapeGroup(targetShapeGroup);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // Keyboard focus moves before the base gesture handling sees the down event; the return
        // value is still the base class's.
        if (tapToDismiss) {
            ((CalcViewPlusActivity)getContext()).focusKeyboardTarget();
        }
        
        return super.onDown(e);
    }
    
    /**
     * Returns true, if a touch down should focus the keyboard target.
     * 
     * @return True, if a touch down should focus the keyboard target.
     */
    public final boolean isTapToDismiss() {
        return tapToDismiss;
    }

    public final boolean hasHostControlShape() {
        return (hostControlShape != null);
    }
    
    /**
     * Returns true, if shape selection is in progress.
     * 
     * @return true, if shape selection is in progress.
     */
    public final boolean isShapeSelectionPending() {
        return shapeSelectionPending;
    }
    
    /**
     * Sets a mode of BookView.
     * True, if this view is viewer mode.
     * 
     * @param viewerMode A mode of this view.
     */
    public void setViewerMode(boolean viewerMode) {
        // The field is set before notifying, so handlers that read isViewerMode already see the
        // new mode.
        this.viewerMode = viewerMode;
        notifyEvent(CVMutableEvent.obtain(this, "viewerMode", null, Boolean.valueOf(viewerMode)));
    }

    public void setAutoFillMode(boolean autoFillMode) {
        this.autoFillMode = autoFillMode;
        // autoFillMode is autoboxed to Boolean for the new value, and the event is named
        // changeSelectionMode, not the selectionMode name handled above.
        notifyEvent(CVMutableEvent.obtain(this, "changeSelectionMode", null, autoFillMode));
    }

}
