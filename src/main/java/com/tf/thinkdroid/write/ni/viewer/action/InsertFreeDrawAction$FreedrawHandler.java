/*
 * Scribble pad that turns pen strokes into document shapes while free-draw mode is on. onTouch
 * records where a stroke starts, and handleTouchEvent feeds the Recognizer, which calls back
 * onShapePerformed to build a ScribbleShape on the pad. insertShape then writes every pad shape
 * into the document at twip coordinates. The document confirms each insert through
 * addInsertedShape, which fills erasableShapes and the session undo list actions, with actionPos
 * as its cursor. Undo, redo, erase and erase-all keep these lists, the document's undo stack and
 * the owning action's history stacks in step.
 */
package com.tf.thinkdroid.write.ni.viewer.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.tf.common.util.TwipConverter;
import com.tf.ni.Position;
import com.tf.thinkdroid.recognize.Constants;
import com.tf.thinkdroid.recognize.RecognizeListener;
import com.tf.thinkdroid.recognize.Recognizer;
import com.tf.thinkdroid.scribblepad.ScribbleShape;
import com.tf.thinkdroid.scribblepad.ScribblePad;
import com.tf.thinkdroid.scribblepad.ScribbleShapeWriter;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.ui.ShapeInfo;
import com.tf.thinkdroid.write.ni.view.IRecognizeHandler;
import com.tf.thinkdroid.write.ni.view.WriteView;
import com.tf.thinkdroid.write.ni.viewer.AbstractWriteActivity;
import com.tf.thinkdroid.write.ni.viewer.WriteViewPlusActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * custom data handler for recognize.
 * 
 */
public class InsertFreeDrawAction$FreedrawHandler extends ScribblePad implements RecognizeListener, IRecognizeHandler {
    /**
     * True from ACTION_DOWN until up, cancel, outside or scroll while in drawing mode; it is read
     * only through isDrawing().
     */
    private boolean mIsDrawing;
    private boolean isErasingMode;
    /**
     * Pixel distance below which a stroke's first and last points count as meeting, which makes
     * the stroke get inserted closed.
     */
    private static final float THRESHOLD_CLOSE = 10;
    /**
     * Built by init or startFreeDrawMode and released and nulled by end(). The style setters and
     * getPath dereference it, so they need a live recognizer.
     */
    protected Recognizer recognize;
    protected LinearLayout mUndoRedoButtonLinearLayout;
    private WriteViewPlusActivity mActivity;
    private InsertFreeDrawAction mFreedrawAction;
    private WriteInterface writeInterface;
    /**
     * Positions of document shapes inserted in this session that the eraser may still remove; undo
     * and redo move entries in and out of it.
     */
    private ArrayList erasableShapes = new ArrayList();
    /**
     * Session undo list of ActionInfo entries. Entries before actionPos are done, and entries from
     * actionPos onward can be redone.
     */
    private ArrayList actions = new ArrayList();
    /**
     * Cursor into actions, in the range 0 to actions.size(). Each new insert or erase first drops
     * every entry at or after it.
     */
    private int actionPos = 0;
    /**
     * Reused holder for the view's scroll position; it is overwritten and converted to twips in
     * place for each inserted shape.
     */
    private Position mDocOffset;
    /**
     * View pixel where the current stroke began; it is stamped on each new ScribbleShape, and
     * insertShape overwrites it with each written shape's stored start.
     */
    private float startX = 0.0f;
    private float startY = 0.0f;

    InsertFreeDrawAction$FreedrawHandler(WriteViewPlusActivity aActivity, InsertFreeDrawAction aAction) {
        super(aActivity);

        mActivity = aActivity;
        writeInterface = aActivity.getWriteInterface();
        mFreedrawAction = aAction;
    }

    public void setButtonsLinearLayout(LinearLayout aLl) {
        mUndoRedoButtonLinearLayout = aLl;
    }

    @Override
    public void setLineColor(int aColor) {
        // The pad and the recognizer keep separate styles, so both are updated and the live stroke
        // matches the shape that gets inserted; the alpha comes from the colour's alpha channel.
        super.setLineColor(aColor);

        recognize.lineColor = aColor;
        recognize.alpha = Color.alpha(aColor);
        recognize.updatePaint();
    }

    @Override
    public void setLineCap(Paint.Cap aCapMethod) {
        // The cap is copied to the recognizer for the same reason the colour is.
        super.setLineCap(aCapMethod);

        recognize.lineCap = aCapMethod;
        recognize.updatePaint();
    }

    @Override
    public void setLineWidth(float aWidth) {
        // The width also sets the invalidation padding that handleTouchEvent uses.
        super.setLineWidth(aWidth);

        recognize.lineWidth = aWidth;
        recognize.updatePaint();
    }

    @Override
    public void startFreeDrawMode() {
        super.startFreeDrawMode();
        // end() nulls the recognizer, so restarting after an end builds a new one here with the
        // pad's current style.
        if (recognize == null) {
            initRecognize(mActivity);
        }

        WriteView writeView = mActivity.getWriteView();
        // The view is put into freedraw mode and given this handler as its IRecognizeHandler.
        writeView.setFreedrawMode(true);
        writeView.setRecognizeHandler(this);

        // the document switches to free draw insertion mode
        writeInterface.setMode(mActivity.getDocType(), mActivity.getDocId(), 2);

        // Each session starts with no erasable shapes and an empty undo list, so its undo never
        // reaches shapes from an earlier session.
        erasableShapes.clear();
        clearActionEdits();
    }

    /**
     * Builds a shape recognizer that reports back to this handler and copies the pad's current
     * width, colour and cap into it; detection stays enabled only while isUsingDetectShapeEngine
     * is true.
     */
    private void initRecognize(Context aContext) {
        recognize = new Recognizer(aContext);
        recognize.setRecognizeListener(this);
        recognize.setRecognizeType(Constants.RecognizeType.RECOG_SHAPE);

        recognize.lineWidth = lineWidth;
        recognize.lineColor = lineColor;
        recognize.lineCap = lineCap;
        recognize.updatePaint();

        // update shape detection preference
        recognize.setShapeDetectionDisabled(!isUsingDetectShapeEngine);
    }

    @Override
    protected void init(Context aContext) {
        super.init(aContext);

        // Besides the pad's own setup, this creates the recognizer and allocates the offset holder
        // once, so insertShape can reuse it.
        initRecognize(aContext);
        mDocOffset = new Position();
    }

    /**
     * Starts in drawing mode, not erasing, with shape detection on; the line colour comes from the
     * write activity whenever the context is one.
     */
    @Override
    protected void initPreference(Context aContext) {
        isDrawingMode = true;
        isErasingMode = false;
        isUsingDetectShapeEngine = true;

        if (aContext instanceof AbstractWriteActivity) {
            this.lineColor = ((AbstractWriteActivity) aContext).getScribblePadLineColor();
        }
    }

    @Override
    public void updateUndoRedoAfterAddShape(ScribbleShape aShape) {
    }

    /**
     * Stores the opposite of the argument under write_pref_show_detect_shapes and then applies it.
     * For example, detectShapeAction passes the current value true, so false is stored and
     * detection is switched off.
     */
    public void setToggleDetectMode(boolean aDetectShape) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("write_pref_show_detect_shapes", !aDetectShape);
        // commit writes before returning, so the read in updateWithPreferences sees the new value.
        editor.commit();
        updateWithPreferences();
    }

    public void updateWithPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean showDetectShapes = prefs.getBoolean("write_pref_show_detect_shapes", false);
        // The recognizer changes only when the stored value differs from the flag. initPreference
        // starts the flag at true and the preference defaults to false, so the first call with
        // nothing stored turns detection off.
        if (showDetectShapes != isUsingDetectShapeEngine) {
            isUsingDetectShapeEngine = showDetectShapes;
            recognize.setShapeDetectionDisabled(!isUsingDetectShapeEngine);
        }
    }

    public void insertPath(Path aPath, int aShape, float aRotateAngleDegrees, RectF aBounds) {
        // Typed pad shape built from a recognized path, keeping its rotation and bounds;
        // onShapePerformed passes type 3 for circles and ellipses.
        ScribbleShape insertShape = new ScribbleShape(null, null, lineColor, lineWidth, aShape);
        insertShape.setPath(aPath);
        insertShape.rotation = aRotateAngleDegrees;
        insertShape.bounds = aBounds;

        insertShape.setStartPoint(startX, startY);
        insertShape(insertShape);
    }

    @Override
    public void insertPath(Path aPath, Paint aPaint, int aShape, float aRotateAngleDegrees, RectF aBounds) {
        // Same as the overload above, but the given Paint is carried on the shape.
        ScribbleShape insertShape = new ScribbleShape(null, null, lineColor, lineWidth, aShape, aPaint);
        insertShape.setPath(aPath);
        insertShape.rotation = aRotateAngleDegrees;
        insertShape.bounds = aBounds;
        insertShape.setStartPoint(startX, startY);

        insertShape(insertShape);
    }

    @Override
    public void insertPoints(ArrayList aPoints) {
        // Untyped open polyline of the raw points, in the pad's current colour and width.
        ScribbleShape insertShape = new ScribbleShape(null, null, lineColor, lineWidth);
        insertShape.setPoints(aPoints);
        insertShape.setStartPoint(startX, startY);
        insertShape(insertShape);
    }

    @Override
    public void insertLinePoints(ArrayList aPoints, boolean aHasTriangleHeader) {
        // Type 20 is the value that insertShape sends, together with arrows, through
        // insertScribbleShapeEx with the end flags; the pen cap is copied onto the shape.
        ScribbleShape lineShape = new ScribbleShape(null, null, lineColor, lineWidth, 20);

        lineShape.setLineCap(lineCap);
        // onShapePerformed passes true for S_ARROW and false for S_LINE.
        lineShape.setLinePoints(aPoints, aHasTriangleHeader);
        lineShape.setStartPoint(startX, startY);
        insertShape(lineShape);
    }

    @Override
    public void insertPoints(ArrayList aPoints, int aShape) {
        ScribbleShape insertShape;

        // Typed and always closed; onShapePerformed uses type 1 for rectangles, after it has
        // appended the first point again.
        insertShape = new ScribbleShape(null, null, lineColor, lineWidth, aShape);

        insertShape.setPoints(aPoints);
        insertShape.close();
        insertShape.setStartPoint(startX, startY);
        insertShape(insertShape);
    }

    @Override
    public void insertPoints(ArrayList aPoints, boolean aCloseFlag) {
        ScribbleShape insertShape = new ScribbleShape(null, null, lineColor, lineWidth);
        insertShape.setPoints(aPoints);
        insertShape.setStartPoint(startX, startY);
        // Closes only when asked. Triangles pass true, and the default recognized kinds pass
        // whether the stroke's ends are within THRESHOLD_CLOSE.
        if (aCloseFlag == true) {
            insertShape.close();
        }
        insertShape(insertShape);
    }

    @Override
    public void insertPath(Path aPath, Paint aPaint) {
        // Type 0 with a given paint and the pad's cap; insertShape sends type 0 through
        // insertScribbleShape together with the shape's closed flag.
        ScribbleShape insertShape = new ScribbleShape(null, null, lineColor, lineWidth, 0, aPaint);
        insertShape.setLineCap(lineCap);
        insertShape.setPath(aPath);
        insertShape.setStartPoint(startX, startY);
        insertShape(insertShape);
    }

    @Override
    public void insertPath(Path aPath, boolean aCloseFlag) {
        // Untyped path; for S_UNKNOWN strokes the close flag comes from the end-point distance
        // test in onShapePerformed.
        ScribbleShape insertShape = new ScribbleShape(null, null, lineColor, lineWidth);
        insertShape.setPath(aPath);
        insertShape.setStartPoint(startX, startY);

        if (aCloseFlag == true) {
            insertShape.close();
        }

        insertShape(insertShape);
    }

    @Override
    public void insertPath(Path aPath) {
        // Untyped open path built with the pad's current colour and width.
        ScribbleShape insertShape = new ScribbleShape(null, null, lineColor, lineWidth);
        insertShape.setPath(aPath);
        insertShape.setStartPoint(startX, startY);
        insertShape(insertShape);
    }

    /**
     * Feeds the event to the recognizer. While the recognizer consumes events and holds a
     * non-empty path, the view goes to content draw mode 6 and only the path bounds are redrawn,
     * grown by the line width on every side. For example, a path spanning x 100..200 with width 8
     * invalidates x 92..208.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        boolean handled = false;
        handled = recognize.onTouchEvent(event);
        Path path = recognize.getPath();
        if (handled && path != null && !path.isEmpty()) {
            RectF dst = new RectF();
            path.computeBounds(dst, true);
            WriteView writeView = mActivity.getWriteView();
            // The mode is set only when it changes, so move events that follow skip the call.
            if (writeView.getContentDrawMode() != 6) {
                writeView.setContentDrawMode(6);
            }

            // The width is truncated to an int, so a 2.5 px pen pads by 2 px.
            int paddingSize = (int) recognize.lineWidth;
            writeView.invalidate((int)dst.left - paddingSize, (int)dst.top - paddingSize, (int)dst.right + paddingSize, (int)dst.bottom + paddingSize);
        }

        return handled;
    }

    @Override
    public Path getPath() {
        // Needs a live recognizer; getPaint below returns null when there is none.
        return recognize.getPath();
    }

    @Override
    public Paint getPaint() {
        return this.recognize != null ? recognize.getPaint() : null;
    }

    public boolean onDoubleTap(MotionEvent aEvent) {
        return false;
    }

    /**
     * Returns true only for touches inside the undo/redo button strip, and handleTouchEvent never
     * sees those touches. Other events in drawing mode only update mIsDrawing and the start point,
     * and return false so the recognizer still gets them. Outside drawing mode nothing changes.
     */
    public boolean onTouch(MotionEvent event) {
        if (this.isDrawingMode()) {
            // touches on the undo/redo buttons are consumed here
            if (this.clickUndoRedoButton(event)) {
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mIsDrawing = true;
                // Start of the stroke in view pixels; every shape built from this stroke is
                // stamped with it.
                startX = event.getX();
                startY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE
                    || event.getAction() == MotionEvent.ACTION_SCROLL) {
                mIsDrawing = false;
            }
            return false;
        }
        return false;
    }

    // ////////////////////////////////////////////////////////////////////////////
    // RecognizeListener
    // ////////////////////////////////////////////////////////////////////////////
    public void onRecognizePerformed(String eventName, List recogResult) {
    }

    @Override
    public void onGesturePerformed(String eventName, List recogResult, Constants.GestureType gestureType, PointF startPoint, PointF endPoint,
            int numberOfPoints, ArrayList arrayPoints) {
    }

    /**
     * Called by the recognizer for a finished stroke. It decides whether the points span any
     * distance, builds the matching pad shape, writes it to the document at once and clears the
     * pad. arrayPoints must hold at least one point, or get(0) throws.
     */
    @Override
    public void onShapePerformed(String eventName, List recogResult, Constants._ShapeType shapeType, PointF center, float width, float height, RectF bounds, float rotateDegrees, Path path,
            int numberOfPoints, ArrayList arrayPoints) {
        PointF firstPoint = (PointF) arrayPoints.get(0);
        PointF lastPoint = (PointF) arrayPoints.get(arrayPoints.size() - 1);
        // Ends less than 10 px apart close the stroke. (0,0) to (6,8) is exactly 10 apart and
        // stays open, while (0,0) to (6,7) is about 9.2 apart and closes.
        final boolean cloasSpace = Math.hypot(lastPoint.x - firstPoint.x, lastPoint.y - firstPoint.y) < THRESHOLD_CLOSE;

        // Stays false when all points fall on one spot, so a tap-like stroke inserts nothing.
        boolean hasSpace = false;

        switch (numberOfPoints) {
        case 2:
            PointF point = (PointF) arrayPoints.get(0);
            // With two points, the stroke counts only if the second point differs from the first.
            hasSpace = !((PointF) arrayPoints.get(1)).equals(point.x, point.y);
            break;
        case 3:
            point = (PointF) arrayPoints.get(1);

            // With three points, the stroke counts unless both outer points equal the middle one;
            // the non-short-circuit & evaluates both equality checks.
            hasSpace = !(((PointF) arrayPoints.get(0)).equals(point.x, point.y) & ((PointF) arrayPoints.get(2)).equals(point.x, point.y));
            break;
        case 4:
            point = (PointF) arrayPoints.get(1);

            // With four points, the three-point test runs around point 1, and the stroke also
            // counts if point 3 differs from point 2.
            hasSpace = !(((PointF) arrayPoints.get(0)).equals(point.x, point.y) & ((PointF) arrayPoints.get(2)).equals(point.x, point.y));

            point = (PointF) arrayPoints.get(2);
            hasSpace = hasSpace | !(((PointF) arrayPoints.get(3)).equals(point.x, point.y));

            break;
        default:
            // Five or more points always count, and zero or one point never do.
            hasSpace = numberOfPoints > 1;
            break;
        }

        // form the shape and update
        if (hasSpace) {
            // Each recognized kind picks the pad insertion with its own shape type and closing
            // rule.
            switch (shapeType) {
            case S_CIRCLE:
            case S_ELLIPSE:
                insertPath(path, 3, rotateDegrees, bounds);
                break;
            case S_ARROW:
                insertLinePoints(arrayPoints, true);
                break;
            case S_LINE:
                insertLinePoints(arrayPoints, false);
                break;
            case S_RECTANGLE:
                // Rectangles and triangles get their first point appended again so the outline
                // returns to its start; this changes the list the recognizer passed in.
                arrayPoints.add(arrayPoints.get(0));
                insertPoints(arrayPoints, 1);
                break;
            case S_TRIANGLE:
                arrayPoints.add(arrayPoints.get(0));
                insertPoints(arrayPoints, true);
                break;
            case S_UNKNOWN:
                // Unknown strokes use the recognizer's raw path instead of the reported points.
                insertPath(recognize.getPath(), cloasSpace);
                break;
            default:
                insertPoints(arrayPoints, cloasSpace);
                break;
            }
            // The stroke goes from the pad into the document, as an edit that Undo can take back.
            insertShape(mActivity);
            // The pad is emptied after writing so a later insertShape does not insert the same
            // shape again.
            removeAllShape();
            mActivity.getWriteView().setContentDrawMode(1);
            mActivity.getWriteView().invalidate();
            // false refreshes the undo, redo and eraser controls instead of the page arrows.
            mFreedrawAction.updateControls(false);
        }
    }

    /**
     * Hit test of the event's coordinates against the button layout's bounds, edges included; when
     * no layout is set, nothing is consumed.
     */
    private boolean clickUndoRedoButton(MotionEvent aEvent) {
        if (mUndoRedoButtonLinearLayout != null) {
            if (mUndoRedoButtonLinearLayout.getLeft() <= aEvent.getX() && aEvent.getX() <= mUndoRedoButtonLinearLayout.getRight()) {
                if (mUndoRedoButtonLinearLayout.getTop() <= aEvent.getY() && aEvent.getY() <= mUndoRedoButtonLinearLayout.getBottom()) return true;
            }
        }
        return false;
    }

    /**
     * True when the pad still holds unwritten shapes or this session has inserted shapes left to
     * remove.
     */
    public boolean canErase() {
        ScribbleShape[] shapes = this.getShapes();
        if (shapes != null && shapes.length > 0 || erasableShapes.size() > 0) return true;
        return false;
    }

    /**
     * Uses exactly the same test as canErase.
     */
    public boolean canEraseAll() {
        ScribbleShape[] shapes = this.getShapes();
        if (shapes != null && shapes.length > 0 || erasableShapes.size() > 0) return true;
        return false;
    }

    public boolean canUndo() {
        // Both the document and the session cursor must allow it, so undo never steps into edits
        // made before free-draw started.
        if (writeInterface.canUndo(mActivity.getDocId()) && actionPos > 0) {
            return true;
        }
        return false;
    }

    public boolean canRedo() {
        // Needs the document to allow redo and at least one session step after the cursor.
        if (writeInterface.canRedo(mActivity.getDocId()) && actionPos < actions.size()) {
            return true;
        }
        return false;
    }

    /**
     * Called from the event handler's onShapeInserted. For example, with actions [A, B, C] and
     * actionPos 1 after two undos, B and C are dropped, the new entry becomes actions[1] and
     * actionPos becomes 2.
     */
    public void addInsertedShape(int aStoryIndex, int aShapeIndex) {
        // add the inserted shape to the erasable shape list
        InsertFreeDrawAction$FreedrawHandler$ShapePosition shapePos = new InsertFreeDrawAction$FreedrawHandler$ShapePosition(this);
        shapePos.storyId = aStoryIndex;
        shapePos.shapeId = aShapeIndex;
        erasableShapes.add(shapePos);

        // add undo/redo action
        InsertFreeDrawAction$FreedrawHandler$ActionInfo info = new InsertFreeDrawAction$FreedrawHandler$ActionInfo(this);
        info.isInsert = true; // undo inserted shape
        info.shapePos = new InsertFreeDrawAction$FreedrawHandler$ShapePosition(this);
        info.shapePos.storyId = aStoryIndex;
        info.shapePos.shapeId = aShapeIndex;
        info.isRemoveAll = false;
        // If you do something in the middle of the list and
        // the next actions is deleted
        if (actionPos < actions.size()) {
            int tempLength = actions.size() - actionPos;
            for (int c = 0; c < tempLength; c++) {
                actions.remove(actions.size() - 1);
            }
        }
        // Add action information to the last of the list
        actions.add(info);
        actionPos++;
    }

    /**
     * Undoes one document step, moves a marker from the action's undo stack to its redo stack, and
     * adjusts erasableShapes to match the step that was undone.
     */
    public void undo() {
        if (canUndo()) {
            // keep the undo/redo history of the action in sync
            mFreedrawAction.undoableHistories.pop();
            mFreedrawAction.redoableHistories.push(Integer.valueOf(-1));

            // The document undo runs before the bookkeeping below, which reads the step just
            // undone at actionPos - 1.
            writeInterface.undo(mActivity.getDocType(), mActivity.getDocId(), -1, false);
            if (((InsertFreeDrawAction$FreedrawHandler$ActionInfo) actions.get(actionPos - 1)).isInsert) {
                // the undone action inserted a shape, so it is no longer
                // erasable
                removeErasableShape(((InsertFreeDrawAction$FreedrawHandler$ActionInfo) actions.get(actionPos - 1)).shapePos);
            } else {
                // this action has been removed by Eraser, add to
                // erasable shapes for later redo
                erasableShapes.add(((InsertFreeDrawAction$FreedrawHandler$ActionInfo) actions.get(actionPos - 1)).shapePos);
            }
            actionPos--;
            // These loops are required to do erasable all
            if (((InsertFreeDrawAction$FreedrawHandler$ActionInfo) actions.get(actionPos)).isRemoveAll) {
                // A whole erase-all is undone at once. It recorded one entry per shape but pushed
                // only one history marker, so this loop re-adds each earlier shape in the group
                // without further document undo calls. For example, entries E1, E2, E3 with
                // actionPos 3 end at actionPos 0.
                while (actionPos > 0 && ((InsertFreeDrawAction$FreedrawHandler$ActionInfo) actions.get(actionPos - 1)).isRemoveAll) {
                    erasableShapes.add(((InsertFreeDrawAction$FreedrawHandler$ActionInfo) actions.get(actionPos - 1)).shapePos);
                    actionPos--;
                }
            }
        }
    }

    /**
     * Mirror of undo: redoes one document step, moves a marker from the redo stack to the undo
     * stack, and moves the step's shape back out of or into erasableShapes.
     */
    public void redo() {
        if (canRedo()) {
            // keep the undo/redo history of the action in sync
            mFreedrawAction.redoableHistories.pop();
            mFreedrawAction.undoableHistories.push(Integer.valueOf(-1));

            writeInterface.redo(mActivity.getDocType(), mActivity.getDocId(), -1, false);
            if (((InsertFreeDrawAction$FreedrawHandler$ActionInfo) actions.get(actionPos)).isInsert) {
                // if it is the previously inserted shape by undo,
                // restore to erasable shapes
                erasableShapes.add(((InsertFreeDrawAction$FreedrawHandler$ActionInfo) actions.get(actionPos)).shapePos);
            } else {
                // if it is the previously removed shape by
                // erasable, restore to the previously removed shape
                removeErasableShape(((InsertFreeDrawAction$FreedrawHandler$ActionInfo) actions.get(actionPos)).shapePos);
            }
            actionPos++;
            // These loops are required to do erasable all
            if (((InsertFreeDrawAction$FreedrawHandler$ActionInfo) actions.get(actionPos - 1)).isRemoveAll) {
                // Redoing the first entry of an erase-all group replays the rest of the group by
                // dropping the last erasable entry for each one. After the undo example,
                // erasableShapes ends with E3, E2, E1: E1 is removed by match, then E2 and E3 come
                // off the end.
                while (actionPos < actions.size() && ((InsertFreeDrawAction$FreedrawHandler$ActionInfo) actions.get(actionPos)).isRemoveAll) {
                    erasableShapes.remove(erasableShapes.size() - 1);
                    actionPos++;
                }
            }
        }
    }

    /**
     * Removes every erasable document shape, newest first. It records one isRemoveAll entry per
     * shape but only one history marker for the whole group, then drops any shapes still on the
     * pad without recording them.
     */
    @SuppressWarnings("null")
    public void eraseAll() {
        if (canEraseAll()) {
            // if you do something in the middle of the list and
            // the next actions is deleted
            if (actionPos < actions.size()) {
                int tempLength = actions.size() - actionPos;
                for (int c = 0; c < tempLength; c++) {
                    actions.remove(actions.size() - 1);
                }
            }

            // remove the latest inserted or erased one first,
            // then delete all previous insertShape
            for (int i = erasableShapes.size() - 1; i >= 0; i--) {
                InsertFreeDrawAction$FreedrawHandler$ShapePosition topPos = (InsertFreeDrawAction$FreedrawHandler$ShapePosition) erasableShapes.remove(i);
                // The fourth argument is i + 1, so removing three shapes passes 3, 2 and 1 in that
                // order.
                writeInterface.removeShape(mActivity.getDocId(), topPos.storyId, topPos.shapeId, i + 1, false);

                InsertFreeDrawAction$FreedrawHandler$ActionInfo info = new InsertFreeDrawAction$FreedrawHandler$ActionInfo(this);
                info.isInsert = false; // undo removed shape
                info.shapePos = new InsertFreeDrawAction$FreedrawHandler$ShapePosition(this);
                info.shapePos.storyId = topPos.storyId;
                info.shapePos.shapeId = topPos.shapeId;
                info.isRemoveAll = true;
                actions.add(info); // Add action information to
                // the last of the list
                actionPos++;
            }

            // keep the undo/redo history of the action in sync
            mFreedrawAction.redoableHistories.clear();
            // A single marker for the group matches undo and redo treating the group as one step.
            mFreedrawAction.undoableHistories.push(Integer.valueOf(-1));
            // erase shapes in the canvas by insertsLine or
            // insertPath
            {
                // Pad shapes that were never written are simply discarded here; eraserAllAction
                // writes them to the document before calling this.
                ScribbleShape[] endShapes = this.getShapes();
                if (endShapes != null && endShapes.length > 0) {
                    for (int i = 0; i < endShapes.length; i++) {
                        this.removeShape(endShapes[i]);
                    }
                }
            }
        }
    }

    /**
     * Removes the newest entry with the same story and shape id, matching by value because undo
     * entries hold their own ShapePosition objects; if nothing matches, the list is unchanged.
     */
    private void removeErasableShape(InsertFreeDrawAction$FreedrawHandler$ShapePosition aPos) {
        for (int i = erasableShapes.size() - 1; i >= 0; i--) {
            InsertFreeDrawAction$FreedrawHandler$ShapePosition pos = (InsertFreeDrawAction$FreedrawHandler$ShapePosition) erasableShapes.get(i);
            if (pos.storyId == aPos.storyId && pos.shapeId == aPos.shapeId) {
                erasableShapes.remove(i);
                return;
            }
        }
    }

    /**
     * Clears only the session undo list, leaving erasableShapes and the document as they are;
     * onNewIntent calls it after handing the history over to the activity.
     */
    public void clearActionEdits() {
        actions.clear();
        actionPos = 0;
    }

    @Override
    public void end() {
        recognize.release();
        recognize = null;

        erasableShapes.clear();
        actions.clear();
        actionPos = 0;
        super.end();
    }

    @Override
    public void finishActionMode() {
        mFreedrawAction.finishActionMode();
    }

    /**
     * Writes every pad shape into the document and, for each one written, clears the action's redo
     * stack and pushes a -1 marker onto its undo stack. Each shape is serialized against the
     * current view size. Its start point is divided by zoom and converted to twips, and the scroll
     * position, in twips divided by zoom, is added. The pad's shapes stay where they are, and
     * callers remove them afterwards.
     */
    @SuppressWarnings("null")
    public void insertShape(AbstractWriteActivity aActivityContext) {
        ScribbleShape[] insertingShapes = this.getShapes();
        // When the pad is empty there is no document edit and no history marker.
        if (insertingShapes == null || insertingShapes.length == 0) return;
        String value = null;
        WriteView writeView = aActivityContext.getWriteView();

        int viewWidth = writeView.getWidth();
        int viewHeight = writeView.getHeight();

        ScribbleShape newShape;
        int length = insertingShapes.length;
        float[] positionsPos;

        // insert every shape drawn on the pad into the document
        for (int i = 0; i < length; i++) {
            int shapeType;
            boolean isArrowFirstPoint = false;
            boolean isArrowLastPoint = false;
            float rotDegree = 0.0f;

            newShape = insertingShapes[i];
            positionsPos = newShape.getStartPoint();
            // The shared start fields take each shape's own start, so after the loop they hold the
            // last shape's start point.
            startX = positionsPos[0];
            startY = positionsPos[1];
            try {
                StringBuilder scribbleValue = new StringBuilder(1024);
                // Serialization is relative to the view's current width and height; an IOException
                // is only printed.
                ScribbleShapeWriter.write(scribbleValue, newShape, viewWidth, viewHeight, null);
                value = scribbleValue.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (value != null && value.length() > 0) {

                // Arrows and type-20 shapes are sent as type 20. Original type 1 sets
                // isArrowLastPoint, type 5 sets isArrowFirstPoint, and any other type sets
                // neither.
                if (newShape.getShapeType() == 20 || newShape.isArrow()) {
                    shapeType = newShape.getShapeType();
                    switch (shapeType) {
                    case 1:
                        isArrowLastPoint = true;
                        break;
                    case 5:
                        isArrowFirstPoint = true;
                        break;
                    default:
                        break;
                    }
                    shapeType = 20;
                    rotDegree = newShape.rotation;

                    // A flipped shape has 180 subtracted from its rotation, so 30 becomes -150,
                    // and the flip flag is still passed along.
                    if (newShape.isFlipped()) {
                        rotDegree -= 180;
                    }
                } else {
                    shapeType = newShape.getShapeType();
                    rotDegree = newShape.rotation;
                }

                int capStyle;

                // The pen cap maps to 0 for ROUND, 1 for SQUARE and 2 for anything else, which is
                // BUTT.
                if (this.lineCap == Paint.Cap.ROUND) {
                    capStyle = 0;
                } else if (this.lineCap == Paint.Cap.SQUARE) {
                    capStyle = 1;
                } else {
                    capStyle = 2;
                }

                // Zoom and scroll are read again for each shape and mDocOffset is overwritten
                // before conversion, so converting in place does not compound across shapes.
                float zoomLevel = writeInterface.getZoom(aActivityContext);
                writeInterface.getPosition(aActivityContext, mDocOffset);

                // For example, with zoom 2, a start x of 100 px and a scroll x of 150 px, the x
                // sent is pixelToTwip(50) + pixelToTwip(150) / 2.
                mDocOffset.x = TwipConverter.pixelToTwip(mDocOffset.x) / zoomLevel;
                mDocOffset.y = TwipConverter.pixelToTwip(mDocOffset.y) / zoomLevel;

                // Types 20, 3 and 1 use the extended call with rotation, flip and arrow flags, and
                // type 0 uses the plain call with the closed flag. The history update below runs
                // for any type once text was produced.
                switch (shapeType) {
                case 20: {
                    writeInterface.insertScribbleShapeEx(aActivityContext.getDocType(), aActivityContext.getDocId(), TwipConverter.pixelToTwip(startX / zoomLevel) + mDocOffset.x,
                            TwipConverter.pixelToTwip(startY / zoomLevel) + mDocOffset.y, value, capStyle, shapeType, rotDegree, newShape.isFlipped(), isArrowFirstPoint, isArrowLastPoint, 1);
                    break;
                }
                case 3: {
                    writeInterface.insertScribbleShapeEx(aActivityContext.getDocType(), aActivityContext.getDocId(), TwipConverter.pixelToTwip(startX / zoomLevel) + mDocOffset.x,
                            TwipConverter.pixelToTwip(startY / zoomLevel) + mDocOffset.y, value, capStyle, shapeType, rotDegree, newShape.isFlipped(), isArrowFirstPoint, isArrowLastPoint, 1);
                    break;
                }
                case 1: {
                    writeInterface.insertScribbleShapeEx(aActivityContext.getDocType(), aActivityContext.getDocId(), TwipConverter.pixelToTwip(startX / zoomLevel) + mDocOffset.x,
                            TwipConverter.pixelToTwip(startY / zoomLevel) + mDocOffset.y, value, capStyle, shapeType, rotDegree, newShape.isFlipped(), isArrowFirstPoint, isArrowLastPoint, 1);
                    break;
                }
                case 0: {
                    writeInterface.insertScribbleShape(aActivityContext.getDocType(), aActivityContext.getDocId(), TwipConverter.pixelToTwip(startX / zoomLevel) + mDocOffset.x, TwipConverter.pixelToTwip(startY / zoomLevel) + mDocOffset.y, value,
                            capStyle, newShape.isClosed());
                    break;
                }
                default:
                    break;
                }

                // keep the undo/redo history of the action in sync
                mFreedrawAction.redoableHistories.clear();
                mFreedrawAction.undoableHistories.push(Integer.valueOf(-1));
            }
        }
    }

    /**
     * Works only in erasing mode. It asks the document which shape lies under the event point;
     * when one is found (mId is not -1), it erases that shape if this session inserted it and
     * refreshes the toolbar.
     */
    public void removeScribbleShape(MotionEvent motionEvent) {
        if (isErasingMode) {
            ShapeInfo shapeInfo = new ShapeInfo();
            int id = mActivity.getDocId();
            writeInterface.checkShape(id, motionEvent.getX(), motionEvent.getY(), shapeInfo);
            if (shapeInfo.mId != -1) {
                removeShapeByShapeID(id, shapeInfo.mId);
                mFreedrawAction.updateControls(false);
            }
        }
    }

    /**
     * Matches on shape id alone, not story. The first match is removed from the document, recorded
     * as a single erase step that truncates any redo tail, and marked in the history stacks.
     * Returns whether a shape was erased.
     */
    private boolean removeShapeByShapeID(int aDocID, int aShapeID) {
        boolean result = false;
        if (canErase()) {
            // get corresponded position of the shape including
            // story id and shape id
            Iterator iter = erasableShapes.iterator();
            while (iter.hasNext()) {
                InsertFreeDrawAction$FreedrawHandler$ShapePosition aPos = (InsertFreeDrawAction$FreedrawHandler$ShapePosition) iter.next();
                if (aPos.shapeId == aShapeID) {
                    // an erasable shape was found with
                    // corresponded shape id, remove it
                    erasableShapes.remove(aPos);
                    // remove that shape in turn in the document view
                    writeInterface.removeShape(aDocID, aPos.storyId, aShapeID, 0, false);
                    result = true;

                    // add undo/redo action
                    InsertFreeDrawAction$FreedrawHandler$ActionInfo info = new InsertFreeDrawAction$FreedrawHandler$ActionInfo(this);
                    info.isInsert = false; // undo removed shape
                    info.shapePos = new InsertFreeDrawAction$FreedrawHandler$ShapePosition(this);
                    info.shapePos.storyId = aPos.storyId;
                    info.shapePos.shapeId = aShapeID;
                    info.isRemoveAll = false;
                    // if you do something in the middle of the
                    // list and the next actions is deleted
                    if (actionPos < actions.size()) {
                        int tempLength = actions.size() - actionPos;
                        for (int c = 0; c < tempLength; c++) {
                            actions.remove(actions.size() - 1);
                        }
                    }
                    // add action information to the last of
                    // the list
                    actions.add(info);
                    actionPos++;

                    // keep the undo/redo history of the action in sync
                    mFreedrawAction.redoableHistories.clear();
                    mFreedrawAction.undoableHistories.push(Integer.valueOf(-1));
                    break;
                }
            }
        }
        return result;
    }

    public boolean isErasingMode() {
        return isErasingMode;
    }

    /**
     * Only sets the flag; eraserActionImpl and changePenMode handle the drawing mode and icons
     * that go with it.
     */
    public void setErasingMode(boolean isErasingMode) {
        this.isErasingMode = isErasingMode;
    }

    public boolean isDrawing() {
        return mIsDrawing;
    }
}
