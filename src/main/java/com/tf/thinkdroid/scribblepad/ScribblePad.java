/*
 * Keeps the shapes of a scrollable pad in a list, uses a GestureTracker target as the one selected
 * shape, and holds the pen colour, width and cap that new shapes take. Every insertPath,
 * insertPoints and insertLinePoints overload builds a ScribbleShape from the current pen colour
 * and width and passes it to insertShape. insertShape adds it to the list, repaints, and then
 * calls the undo/redo hook. The colour setters write to the selected shape and to styleShape, then
 * repaint. Only the Context constructor runs init, so the list and mode controller exist only on
 * that path.
 */
package com.tf.thinkdroid.scribblepad;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.common.widget.track.GestureTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Scrollable pad whose selection is the GestureTracker target. shapes, tracker and styleShape must
 * be set before these methods run.
 */
public class ScribblePad extends TFScrollView implements ShapeFinder, ScribblePad2 {
    /**
     * Every call to the two colour setters writes here too, whether or not a shape is selected;
     * refreshStyle compares it with the selected shape.
     */
    ScribbleShape styleShape;
    private GestureTracker tracker;
    private ModeController modeController;
    private List shapes;

    /**
     * Holds zero or one shape, since only the tracker target counts as selected.
     */
    private List getSelectedShapes() {
        List list = new ArrayList(1);
        ScribbleShape selectedShape = this.getSelectedShape();
        if (selectedShape != null) {
            list.add(selectedShape);
        }

        return list;
    }

    private ScribbleShape getSelectedShape() {
        return (ScribbleShape) this.tracker.getTarget();
    }

    final void deselect() {
        // A null target means nothing is selected; the repaint is needed so the pad stops showing
        // the selection.
        this.tracker.setTarget(null);
        this.invalidate();
    }

    final void addShape(ScribbleShape shape) {
        this.shapes.add(shape);
        this.invalidate();
    }

    public final void refreshStyle() {
        ScribbleShape shape = this.getSelectedShape();
        if (shape != null && this.styleShape != null) {
            // A null colour on either shape is read as 0, so unset and transparent colours look
            // the same here.
            Integer fillColor = this.styleShape.fillColor == null ? 0 : this.styleShape.fillColor;
            Integer lineColor = this.styleShape.lineColor == null ? 0 : this.styleShape.lineColor;
            Integer shapeFillColor = shape.fillColor == null ? 0 : shape.fillColor;
            Integer shapeLineColor = shape.lineColor == null ? 0 : shape.lineColor;
        }

    }

    final void selectShape(ScribbleShape shape) {
        this.tracker.setTarget(shape);
    }

    @Override
    public ScribbleShape findShapeByCoordination(float x, float y) {
        // The list is walked from the last added shape back to the first, so the newest shape wins
        // where bounds overlap. There is no 30-pixel margin for thin shapes as in
        // AttachableScribblePad, so a tap must fall inside the bounds that getBounds(..., true)
        // gives.
        int size = this.shapes.size();
        if (size > 0) {
            RectF shapeRect = new RectF();

            for (int i = size - 1; i >= 0; --i) {
                ScribbleShape shape = (ScribbleShape) this.shapes.get(i);
                shape.getBounds(shapeRect, true);
                if (shapeRect.contains(x, y)) {
                    return shape;
                }
            }
        }

        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutPending) {
            layoutPending = false;
        }
    }

    /**
     * Applies to the selected shape and to styleShape, which must be non-null. color may be null;
     * it is stored as is, and refreshStyle reads null as 0.
     */
    public void setFillColorToSelectedShapes(Integer color) {
        Iterator iterator = this.getSelectedShapes().iterator();

        while (iterator.hasNext()) {
            ScribbleShape shape = (ScribbleShape) iterator.next();
            shape.fillColor = color;
        }

        this.styleShape.fillColor = color;
        this.invalidate();
    }

    /**
     * Same rules as the fill variant, for the line colour.
     */
    public void setLineColorToSelectedShapes(Integer color) {
        Iterator iterator = this.getSelectedShapes().iterator();

        while (iterator.hasNext()) {
            ScribbleShape shape = (ScribbleShape) iterator.next();
            shape.lineColor = color;
        }

        this.styleShape.lineColor = color;
        this.invalidate();
    }

    public void setMode(int mode) {
        this.modeController.setMode(mode);
    }

    protected ScribblePad() {
        super((Context) null);
    }

    // The pen and the shapes drawn with it, for free drawing over a document.
    protected int lineColor = 0xFF000000;
    protected float lineWidth = 5;
    protected Paint.Cap lineCap = Paint.Cap.ROUND;
    protected boolean isDrawingMode = true;
    protected boolean isUsingDetectShapeEngine = true;

    public ScribblePad(Context context) {
        super(context);
        init(context);
    }

    /**
     * The list is created before initPreference runs, so an override of initPreference can already
     * use it.
     */
    protected void init(Context context) {
        this.shapes = new ArrayList();
        this.modeController = new ModeController();
        initPreference(context);
    }

    /** Sets the pen's defaults before the pad is used. */
    protected void initPreference(Context context) {
    }

    public void startFreeDrawMode() {
        // Like end(), this empties the list without calling invalidate, so the old shapes stay on
        // screen until the next repaint.
        this.shapes.clear();
    }

    public void end() {
        this.shapes.clear();
    }

    public void finishActionMode() {
    }

    public int getLineColor() {
        return this.lineColor;
    }

    public float getLineWidth() {
        return this.lineWidth;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setLineCap(Paint.Cap cap) {
        this.lineCap = cap;
    }

    public boolean isDrawingMode() {
        return this.isDrawingMode;
    }

    public void setDrawingMode(boolean drawingMode) {
        this.isDrawingMode = drawingMode;
    }

    /** null when there are no shapes. */
    public ScribbleShape[] getShapes() {
        // The array is sized to the list, so toArray fills it and returns that same array.
        return this.shapes.isEmpty() ? null : (ScribbleShape[]) this.shapes.toArray(new ScribbleShape[this.shapes.size()]);
    }

    public void removeShape(ScribbleShape shape) {
        this.shapes.remove(shape);
        this.invalidate();
    }

    public void removeAllShape() {
        this.shapes.clear();
        this.invalidate();
    }

    /** Keeps a new shape on the pad. */
    protected void insertShape(ScribbleShape shape) {
        this.addShape(shape);
        // The hook runs after the shape is already in the list and the pad has been invalidated.
        // Here it does nothing, so a subclass must override it to record undo steps.
        this.updateUndoRedoAfterAddShape(shape);
    }

    public void updateUndoRedoAfterAddShape(ScribbleShape shape) {
    }

    // The shapes that recognition finds, each kept as the pad's pen draws it.

    public void insertPath(Path path) {
        insertPath(path, null, 0, 0, null);
    }

    public void insertPath(Path path, boolean close) {
        // close() acts on a copy, so the caller's path stays open and only the stored shape is
        // closed.
        Path copy = new Path(path);
        if (close) {
            copy.close();
        }
        insertPath(copy);
    }

    public void insertPath(Path path, Paint paint) {
        insertPath(path, paint, 0, 0, null);
    }

    public void insertPath(Path path, Paint paint, int shapeType, float rotation, RectF bounds) {
        // The shorter overloads pass shape type 0, rotation 0 and null bounds, and the Path-only
        // form also passes a null paint.
        ScribbleShape shape = new ScribbleShape(null, path, this.lineColor, this.lineWidth, shapeType, paint);
        shape.rotation = rotation;
        shape.bounds = bounds;
        insertShape(shape);
    }

    public void insertPoints(ArrayList points) {
        insertPoints(points, 0);
    }

    public void insertPoints(ArrayList points, boolean close) {
        // The list is copied, so the caller's list is not changed. Example: points A, B, C with
        // close true become A, B, C, A. An empty list gets nothing appended, and close false
        // stores the copy unchanged.
        ArrayList closed = new ArrayList(points);
        if (close && !points.isEmpty()) {
            closed.add(points.get(0));
        }
        insertPoints(closed, 0);
    }

    public void insertPoints(ArrayList points, int shapeType) {
        ScribbleShape shape = new ScribbleShape(null, null, this.lineColor, this.lineWidth, shapeType);
        shape.setPoints(points);
        insertShape(shape);
    }

    public void insertLinePoints(ArrayList points, boolean arrow) {
        // Type 20 is the one addGroupedShape in AttachableScribblePad uses. setLinePoints receives
        // the arrow flag, while the other point inserts use setPoints.
        ScribbleShape shape = new ScribbleShape(null, null, this.lineColor, this.lineWidth, 20);
        shape.setLinePoints(points, arrow);
        insertShape(shape);
    }
}
