/*
 * Base FrameLayout for a freehand drawing overlay that records strokes as ScribbleShape objects,
 * draws them and finds the one under a point. show builds its state in order: defaults, an empty
 * shape list, a GestureDetector, and a GestureTracker hosted in a child TrackerView. clear tears
 * all of this down again, so the list, detector and tracker exist only between show and clear.
 * While drawingMode is on, touches go to the detector: scrolls grow currentShape, lifting the
 * finger moves it into shapes and calls the subclass hook onShapeInserted, and a double tap clears
 * the pad.
 */
package com.tf.thinkdroid.scribblepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.common.widget.track.GestureTracker;
import com.tf.thinkdroid.common.widget.track.TrackerView;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AttachableScribblePad extends FrameLayout implements ScribblePad2, ShapeFinder {
    /**
     * Null until initShapes or setShapes runs, and null again after clear. List order is drawing
     * order, and the hit test searches it from the end, so newer shapes win.
     */
    public ArrayList shapes;
    public final int defaultWidthIndex;
    public boolean drawingMode;
    /**
     * Pixels-to-points factor (72 points per inch), read from DisplayConfig.dpi when the pad is
     * built; at 160 dpi it is 0.45.
     */
    protected final float pointScale = 72.0F / DisplayConfig.dpi;
    protected GestureDetector gestureDetector;
    protected GestureTracker tracker;
    protected ScribbleShape currentShape;
    /**
     * Scale passed to drawScaled for stored shapes; initDefaults sets it to 1.
     */
    protected float zoom;
    /**
     * When true, scrolls draw nothing and only reset the tracker if it has a target.
     */
    protected boolean trackingOnly;
    /**
     * -16777216 is 0xFF000000, opaque black in ARGB.
     */
    protected int lineColor;
    protected float lineWidth;
    public final int defaultSize;
    protected Paint.Cap lineCap;

    /**
     * All three constructors set the same defaults. zoom and shapes are left for show to set up.
     */
    public AttachableScribblePad(Context context) {
        super(context);
        this.defaultSize = 30;
        this.defaultWidthIndex = 1;
        this.drawingMode = true;
        this.trackingOnly = false;
        this.lineColor = -16777216;
        this.lineWidth = 5.0F;
        this.lineCap = android.graphics.Paint.Cap.ROUND;
    }

    public AttachableScribblePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.defaultSize = 30;
        this.defaultWidthIndex = 1;
        this.drawingMode = true;
        this.trackingOnly = false;
        this.lineColor = -16777216;
        this.lineWidth = 5.0F;
        this.lineCap = android.graphics.Paint.Cap.ROUND;
    }

    public AttachableScribblePad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.defaultSize = 30;
        this.defaultWidthIndex = 1;
        this.drawingMode = true;
        this.trackingOnly = false;
        this.lineColor = -16777216;
        this.lineWidth = 5.0F;
        this.lineCap = android.graphics.Paint.Cap.ROUND;
    }

    /**
     * Works on a copy. Only when the rectangle is under 30 tall or under 30 wide does it grow it
     * by 30 on each side, clamping left and top at 0 but not right and bottom. For (10,100,15,300)
     * the width is 5, so the result is (0,70,45,330).
     */
    public static RectF expandRect(RectF r) {
        RectF res = new RectF(r.left, r.top, r.right, r.bottom);

        if (Math.abs(r.top - r.bottom) < 30.0F || Math.abs(r.left - r.right) < 30.0F) {
            if (res.left - 30.0F > 0.0F) {
                res.left -= 30.0F;
            } else {
                res.left = 0.0F;
            }

            res.right += 30.0F;
            if (res.top - 30.0F > 0.0F) {
                res.top -= 30.0F;
            } else {
                res.top = 0.0F;
            }

            res.bottom += 30.0F;
        }

        return res;
    }

    public static void resetStatic() {
    }

    /**
     * lineWidth and lineCap are not reset here, so they carry over from one show to the next.
     */
    protected void initDefaults(Context context) {
        this.drawingMode = true;
        this.trackingOnly = false;
        this.lineColor = -16777216;
        this.zoom = 1.0F;
    }

    /**
     * Builds a type-0 shape from the path, using the pad's current color, width and cap.
     */
    public final void addPathShape(Path path, Paint paint) {
        ScribbleShape shape = new ScribbleShape(null, null, this.lineColor, this.lineWidth, 0, paint);
        shape.setLineCap(this.lineCap);
        shape.setPath(path);
        this.addShape(shape);
    }

    /**
     * Type-3 shape that also carries a text size and bounds; unlike addPathShape, no line cap is
     * set.
     */
    public final void addSizedPathShape(Path path, Paint paint, int align, float textSize, RectF textBound) {
        ScribbleShape shape = new ScribbleShape(null, null, this.lineColor, this.lineWidth, 3, paint);
        shape.setPath(path);
        shape.textSize = textSize;
        shape.textBound = textBound;
        this.addShape(shape);
    }

    /**
     * Appends to the end of the list, so the shape draws on top and is hit-tested first; shapes
     * must be non-null.
     */
    public void addShape(ScribbleShape shape) {
        this.shapes.add(shape);
    }

    public final void addStrokeShape(ArrayList points) {
        ScribbleShape stroke = new ScribbleShape(null, null, this.lineColor, this.lineWidth);
        stroke.setPoints(points);
        this.addShape(stroke);
    }

    /**
     * The points are smoothed before the shape is stored.
     */
    public final void addStrokeShapeOfType(ArrayList points, int type) {
        ScribbleShape stroke = new ScribbleShape(null, null, this.lineColor, this.lineWidth, type);
        stroke.setPoints(points);
        stroke.smooth();
        this.addShape(stroke);
    }

    public final void addSmoothedStrokeShape(ArrayList points, boolean p) {
        ScribbleShape stroke = new ScribbleShape(null, null, this.lineColor, this.lineWidth);
        stroke.setPoints(points);
        stroke.smooth();
        this.addShape(stroke);
    }

    /**
     * Each call rebuilds the list, detector and tracker, discarding the shapes held before; 0 is
     * View.VISIBLE.
     */
    public void show() {
        this.setupViews(this.getContext());
        this.setVisibility(0);
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    /**
     * initShapes must come before any add*, and the detector and tracker must exist before touch
     * events arrive.
     */
    protected void setupViews(Context context) {
        this.initDefaults(context);
        this.initShapes();
        this.setupGestureDetector(context);
        this.setupTracker(context);
    }

    /**
     * Also clears the tracker target, so the selection never keeps a removed shape; needs tracker
     * to be non-null.
     */
    public void removeShape(ScribbleShape shape) {
        this.shapes.remove(shape);
        this.tracker.setTarget(null);
    }

    /**
     * Builds a type-20 shape from the stroke points, with the current line cap.
     */
    public final void addGroupedShape(ArrayList stroke, boolean p) {
        ScribbleShape shape = new ScribbleShape(null, null, this.lineColor, this.lineWidth, 20);
        shape.setLineCap(this.lineCap);
        shape.setStrokePoints(stroke, p);
        this.addShape(shape);
    }

    /**
     * After this, touches skip the detector because of the null check in onTouchEvent, and show
     * must run before shapes can be added again.
     */
    public void clear() {
        this.drawingMode = true;
        this.trackingOnly = false;
        this.lineColor = -16777216;
        this.gestureDetector = null;
        this.tracker = null;
        this.currentShape = null;
        if (this.shapes != null) {
            this.shapes.clear();
            this.shapes = null;
        }

        this.removeAllViews();
    }

    /**
     * Only onScroll draws and only onDoubleTap acts; every other callback just logs. All of them
     * return false except onDoubleTap.
     */
    protected void setupGestureDetector(Context context) {
        this.gestureDetector = new GestureDetector(context, new android.view.GestureDetector.OnGestureListener() {
            @Override
            public final boolean onDown(MotionEvent e) {
                Log.w("gesture", "onDown");
                return false;
            }

            @Override
            public final boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
                Log.w("gesture", "onFling");
                return false;
            }

            @Override
            public final void onLongPress(MotionEvent arg0) {
                Log.w("gesture", "onLongPress");
            }

            @Override
            public final boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
                long start = System.currentTimeMillis();
                Log.d("freedraw", "freedraw onScroll start : " + (System.currentTimeMillis() - start));
                Log.w("gesture", "onScroll");
                if (!AttachableScribblePad.this.trackingOnly) {
                    // The first scroll of a drag starts a new shape at the down event's position
                    // and resets the tracker.
                    if (AttachableScribblePad.this.currentShape == null) {
                        AttachableScribblePad.this.currentShape = new ScribbleShape(null, null, AttachableScribblePad.this.lineColor, AttachableScribblePad.this.lineWidth);
                        AttachableScribblePad.this.currentShape.setLineCap(AttachableScribblePad.this.lineCap);
                        AttachableScribblePad.this.currentShape.moveTo(arg0.getX(), arg0.getY());

                        AttachableScribblePad.this.tracker.reset();
                    }

                    if (AttachableScribblePad.this.currentShape != null) {
                        // Each later scroll extends the shape to the current finger position and
                        // redraws.
                        AttachableScribblePad.this.currentShape.lineTo(arg1.getX(), arg1.getY());
                        AttachableScribblePad.this.invalidate();
                    }
                } else if (AttachableScribblePad.this.tracker.getTarget() != null) {
                    AttachableScribblePad.this.tracker.reset();
                }

                Log.d("freedraw", "freedraw onScroll end : " + (System.currentTimeMillis() - start));
                return false;
            }

            @Override
            public final void onShowPress(MotionEvent e) {
            }

            @Override
            public final boolean onSingleTapUp(MotionEvent arg0) {
                Log.w("gesture", "onSingleTapUp");
                return false;
            }
        });
        this.gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public final boolean onDoubleTap(MotionEvent arg0) {
                Log.w("gesture", "onDoubleTap");
                // Clears every shape and removes the tracker view; returning true consumes the
                // double tap.
                AttachableScribblePad.resetStatic();
                AttachableScribblePad.this.clear();
                return true;
            }

            @Override
            public final boolean onDoubleTapEvent(MotionEvent arg0) {
                Log.w("gesture", "onDoubleTapEvent");
                return false;
            }

            @Override
            public final boolean onSingleTapConfirmed(MotionEvent arg0) {
                Log.w("gesture", "onSingleTapConfirmed");
                return false;
            }
        });
    }

    /**
     * The tracker reports to a TrackerListener bound to this pad. Its view is added as a child, so
     * it draws over the shapes painted in onDraw.
     */
    protected void setupTracker(Context context) {
        TrackerView trackerView = new TrackerView(context);
        this.tracker = new GestureTracker(context, new TrackerListener(this));
        trackerView.setTracker(this.tracker);
        this.addView(trackerView);
    }

    @Override
    public ScribbleShape findShapeByCoordination(float x, float y) {
        if (this.shapes != null && this.shapes.size() != 0) {
            int index = -1;
            int children = this.shapes.size();
            RectF bound;
            HitCandidate lastCandidate;
            RectF candidateBound;
            float movableSize;
            if (children > 0) {
                bound = new RectF();
                lastCandidate = null;

                for (int i = children - 1; i >= 0; --i) {
                    candidateBound = null;
                    ((ScribbleShape) this.shapes.get(i)).getBounds(bound, true);
                    if (bound.contains(x, y)) {
                        index = i;
                        break;
                    }

                    // Because of the else-if, a shape that is thin in both directions gets only
                    // the left-edge test.
                    if (Math.abs(bound.left - bound.right) < 30.0F) {
                        candidateBound = expandRect(bound);
                        if (candidateBound.contains(bound.left, y)) {
                            movableSize = Math.abs(x - bound.left);
                            if (movableSize < 30.0F) {
                                if (lastCandidate != null) {
                                    if (movableSize < lastCandidate.distance) {
                                        lastCandidate.index = i;
                                        lastCandidate.distance = movableSize;
                                    }
                                } else {
                                    lastCandidate = new HitCandidate(this, (byte) 0);
                                    lastCandidate.index = i;
                                    lastCandidate.distance = movableSize;
                                }
                            }
                        }
                    } else if (Math.abs(bound.top - bound.bottom) < 30.0F) {
                        candidateBound = expandRect(bound);
                        if (candidateBound.contains(x, bound.top)) {
                            movableSize = Math.abs(y - bound.top);
                            if (movableSize < 30.0F) {
                                if (lastCandidate != null) {
                                    if (movableSize < lastCandidate.distance) {
                                        lastCandidate.index = i;
                                        lastCandidate.distance = movableSize;
                                    }
                                } else {
                                    lastCandidate = new HitCandidate(this, (byte) 0);
                                    lastCandidate.index = i;
                                    lastCandidate.distance = movableSize;
                                }
                            }
                        }
                    }
                }

                // a nearby thin shape takes precedence over a containing one
                if (lastCandidate != null) {
                    return (ScribbleShape) this.shapes.get(lastCandidate.index);
                }

                if (index != -1) {
                    return (ScribbleShape) this.shapes.get(index);
                }
            }

            // Reached when nothing contains the point and no thin shape is close enough.
            return null;
        } else {
            return null;
        }
    }

    /**
     * Called after the finished stroke is added, while currentShape still refers to it.
     */
    public abstract void onShapeInserted();

    @Override
    public int getLineColor() {
        return this.lineColor;
    }

    @Override
    public float getLineWidth() {
        return this.lineWidth;
    }

    public final void initShapes() {
        this.shapes = new ArrayList();
    }

    public final boolean isDrawingMode() {
        return this.drawingMode;
    }

    /**
     * Returns null rather than an empty array when there are no shapes; the array is new but the
     * shapes are the stored objects.
     */
    public final ScribbleShape[] getShapes() {
        ScribbleShape[] shapes = null;
        int size = this.shapes.size();
        if (size > 0) {
            shapes = new ScribbleShape[size];
            this.shapes.toArray(shapes);
        }

        return shapes;
    }

    public ScribbleShape getSelectedShape() {
        return (ScribbleShape) this.tracker.getTarget();
    }

    /**
     * Stored shapes are drawn scaled by zoom, and the stroke in progress is drawn unscaled on top.
     * save and restore keep canvas changes from leaking.
     */
    @Override
    public void onDraw(Canvas canvas) {
        long start = System.currentTimeMillis();
        Log.d("freedraw", "freedraw onDraw start : " + (System.currentTimeMillis() - start));
        super.onDraw(canvas);
        canvas.save();
        if (this.shapes != null && this.shapes.size() != 0) {
            Iterator iterator = this.shapes.iterator();

            while (iterator.hasNext()) {
                ScribbleShape shape = (ScribbleShape) iterator.next();
                shape.drawScaled(canvas, this.zoom);
            }
        }

        if (this.currentShape != null) {
            this.currentShape.draw(canvas);
        }

        canvas.restore();
        Log.d("freedraw", "freedraw onDraw end : " + (System.currentTimeMillis() - start));
    }

    /**
     * Returns drawingMode, so touches are consumed only while drawing is on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.drawingMode) {
            long start = System.currentTimeMillis();
            switch (event.getAction()) {
            // Action 1 is ACTION_UP, which commits the stroke and then falls through so the
            // detector also sees the up event.
            case 1:
                Log.d("freedraw", "freedraw ACTION_UP start : " + (System.currentTimeMillis() - start));
                Log.w("gesture", "MotionEvent.ACTION_UP");
                if (this.currentShape != null) {
                    Log.d("freedraw", "freedraw insertShape start : " + (System.currentTimeMillis() - start));
                    this.addShape(this.currentShape);
                    Log.d("freedraw", "freedraw insertShape end : " + (System.currentTimeMillis() - start));
                    ScribbleShape inserted = this.currentShape;
                    this.onShapeInserted();
                    this.invalidate();
                    // Cleared only after the hook and invalidate, so the next scroll starts a new
                    // shape.
                    this.currentShape = null;
                }

                Log.d("freedraw", "freedraw ACTION_UP end : " + (System.currentTimeMillis() - start));
            default:
                Log.d("freedraw", "freedraw default start : " + (System.currentTimeMillis() - start));
                if (this.gestureDetector != null) {
                    this.gestureDetector.onTouchEvent(event);
                }
                Log.d("freedraw", "freedraw default end : " + (System.currentTimeMillis() - start));
                return this.drawingMode;
            }
        } else {
            return this.drawingMode;
        }
    }

    public void setDrawingMode(boolean drawingMode) {
        this.drawingMode = drawingMode;
    }

    @Override
    public void setLineCap(android.graphics.Paint.Cap cap) {
        this.lineCap = cap;
    }

    @Override
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    @Override
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    /**
     * Keeps the caller's list by reference, so later changes on either side are shared.
     */
    public void setShapes(ArrayList shapes) {
        this.shapes = shapes;
    }

    public void setTarget(ScribbleShape shape) {
        this.tracker.setTarget(shape);
    }
}
