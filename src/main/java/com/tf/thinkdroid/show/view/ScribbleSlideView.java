/*
 * A scribble pad laid over the slide show that turns pen strokes into document shapes on the
 * current slide. A separate RecognizeView is added to the activity's root frame and kept aligned
 * with the scroll view's content. It captures strokes and reports recognized shapes back through
 * onShapePerformed, which shifts them by the scroll offset and passes them to the pad's add
 * methods. addShape files each scribble in a SlideShapeStore by slide id and turns it into a shape
 * on that slide, with undo support. Select mode lets a tap pick a scribble, and clear drops every
 * stored scribble and refreshes the slides that held them.
 */
package com.tf.thinkdroid.show.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeListChangeEvent;
import com.tf.drawing.ShapePath;
import com.tf.drawing.undo.DrawingUndoManager$ShapeListEdit;
import com.tf.drawing.util.FixedPoint;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.util.SlideUtils;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.view.CompositeGestureDetector;
import com.tf.thinkdroid.common.view.ViewEventListener;
import com.tf.thinkdroid.recognize.Constants;
import com.tf.thinkdroid.recognize.RecognizeListener;
import com.tf.thinkdroid.recognize.RecognizeTouchListener;
import com.tf.thinkdroid.recognize.RecognizeView;
import com.tf.thinkdroid.scribblepad.AttachableScribblePad;
import com.tf.thinkdroid.scribblepad.ScribbleShape;
import com.tf.thinkdroid.scribblepad.ScribbleShapeWriter;
import com.tf.thinkdroid.show.SelectedSlideState;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowPreferences;
import com.tf.thinkdroid.show.undo.UndoManager;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import com.tf.thinkdroid.show.widget.SlideView;

import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ScribbleSlideView
 *
 */
public class ScribbleSlideView extends AttachableScribblePad implements RecognizeListener, RecognizeTouchListener {

    /**
     * Size seen at the previous onSizeChanged; it is the old rectangle that stored scribbles are
     * scaled from.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;
    
    /**
     * Receives every touch event of this view through onTouchEvent; built in setupGestureDetector.
     */
    private CompositeGestureDetector gestureDetector3;
    /**
     * Set in initRecognizeView from the view's context, which must be a ShowActivity; most methods
     * use it, so initRecognizeView has to run first.
     */
    ShowActivity activity;

    /**
     * Scribbles by slide, all scribbles, and scribble-to-document-shape links; replaced by a fresh
     * store in setupViews and show, and its collections set to null in clear.
     */
    private SlideShapeStore shapeStore;

    // shape picked by a tap in select mode
    ScribbleShape selectedShape = null;

    /**
     * While true, a single tap looks for a scribble under it; see toggleSelectMode and
     * onSingleTapUp.
     */
    boolean selectMode = false;

    public final boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Overlay that captures strokes and recognizes shapes; built once and kept over the scroll
     * view's content by layoutRunnable and setDrawingMode.
     */
    protected RecognizeView recognizeView;

    /**
     * When set, touches within its bounds in drawing mode are answered in handleTouch instead of
     * being drawn.
     */
    protected android.widget.LinearLayout overlayLayout;
    
    public ScribbleSlideView(Context context) {
        super(context);
    }

    public ScribbleSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScribbleSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Id last passed to loadStrokes.
     */
    private int slideId;

    /** shows the scribbles of the slide with the id; their number */
    public final int loadStrokes(int slideId) {
        this.slideId = slideId;
        // getShapes creates and registers an empty list for an id it has not seen, so a slide
        // without scribbles shows nothing and returns 0.
        ArrayList<ScribbleShape> strokes = shapeStore.getShapes(slideId);
        setShapes(strokes);
        return strokes.size();
    }

    public final int getSlideId() {
        return slideId;
    }

    public final void loadSlide(int docIndex) {
        // The document index is mapped to the slide's id, which is the key the store uses.
        Slide slide = activity.getSlideSession().getDocumentRef().holder.getSlide(docIndex);
        ArrayList<ScribbleShape> sblShapes = shapeStore.getShapes(slide.slideId);
        setShapes(sblShapes);
    }

    /**
     * Turns a scribble into a document shape on container sc inside one compound undo edit.
     * The pad's pixels are taken through the current slide view's place and scale (which holds
     * the zoom) to the slide's twips. If writing the path throws IOException, the stack trace is
     * printed and null is returned.
     */
    private IShape createIShape(ShapeContainer sc, ScribbleShape shape, float progress) {

        IShape iShape = null;
        try {
            UndoManager undoManager = activity.getUndoManager();
            undoManager.compoundEdit.begin();

            int sType = shape.getShapeType();

            StringBuilder sltShape = new StringBuilder(1024);
            
            // pad pixels become the slide's twips, 15 to a pixel at the slide view's scale
            SlideView slideView = activity.getCurrentSlideView();
            // With a slide view scale of 0.5 the factor is 30, so a 10-pixel stroke becomes 300
            // twips; at scale 1 it is 15.
            final float factor = 15 / slideView.getScale();
            int[] pad = new int[2], slide = new int[2];
            // Window positions of the pad and the slide view; their difference places the shape
            // further down.
            getLocationInWindow(pad);
            slideView.getLocationInWindow(slide);
            
            ScribbleShapeWriter.write(sltShape,
                    shape,
                    getWidth(),
                    getHeight(),
                    factor);

            boolean reverse = shape.isReversed();
            // Maps the pad's cap to the document's cap codes: ROUND 0, SQUARE 1, anything else 2;
            // the starting value 1 is always overwritten.
            int newCap = 1;

            Paint.Cap paintCap = lineCap;

            if (paintCap == Paint.Cap.ROUND) {
                newCap = 0;
            } else if (paintCap == Paint.Cap.SQUARE) {
                newCap = 1;
            } else {
                newCap = 2; // BUTT
            }

            LineFormat lineFormat = new LineFormat();
            lineFormat.setCapType(newCap);

            // type 20 and reversed shapes are created as free-form paths, type 3 is an ellipse
            if ((sType != 20) && !reverse) {
                // An ellipse gets explicit bounds, its pixel bounds times the factor (left 20 px
                // at factor 15 gives x 300), plus the ellipse path and the scribble's rotation;
                // without bounds rb stays null.
                if (sType == 3) {
                    RectF r = shape.bounds;
                    RectangularBounds rb = null;

                    if (r != null) {
                        Rectangle bounds = new Rectangle();
                        bounds.x = (int) (r.left * factor);
                        bounds.y = (int) (r.top * factor);
                        bounds.width = (int) (r.width() * factor);
                        bounds.height = (int) (r.height() * factor);
                        rb = new RectangularBounds(bounds);
                    }

                    iShape = FixedPoint.createShape(sc, sltShape.toString(), rb,
                            1, sType);

                    AutoShape ash = (AutoShape) iShape;
                    ash.setPath(ShapePath.ELLIPSE_PATH);
                    ash.setRotation(shape.rotation);
                } else {
                    // Other types are created from the written path alone and attached to the
                    // container.
                    iShape = FixedPoint.createShape(sc, sltShape.toString(), null,
                            1, sType);
                    iShape.setContainer(sc);
                }
            } else {
                iShape = FixedPoint.createShape(sc, sltShape.toString(), null,
                        1, 20);

                // A flipped scribble is mirrored horizontally, turned by -180 degrees and given
                // the flipped path.
                if (shape.isFlipped()) {
                    iShape.setFlipH(true);
                    iShape.setRotation(-180.0);

                    AutoShape ash = (AutoShape) iShape;
                    ash.setPath(ShapePath.FLIPPED);
                }

                // A reversed scribble gets one arrowhead: at the end for type 5, at the start for
                // any other type.
                if (reverse) {
                    if (sType == 5) {
                        lineFormat.setEndArrowhead(1);
                    } else {
                        lineFormat.setStartArrowhead(1);
                    }
                }

                iShape.remove(IShape.SHAPE_TEMPLATE);
            }

            // the shape lies where it was drawn on the slide, which starts at its view's place
            Rectangle at = ((RectangularBounds) iShape.getBounds()).getRectangle();
            at.translate(Math.round((pad[0] - slide[0]) * factor), Math.round((pad[1] - slide[1]) * factor));
            iShape.setBounds(new RectangularBounds(at));

            iShape.setLineFormat(lineFormat);

            // the compound's edit is the shape that addShape puts at the front of the slide
            ShapeGroup group = ((Slide) sc).getShapeGroup();
            undoManager.addEdit(new DrawingUndoManager$ShapeListEdit(new ShapeListChangeEvent(group, 0, group.getShapeCount(), iShape)));

            // end and commit close the compound opened at the top, so the shape's creation and the
            // list edit are undone together.
            undoManager.compoundEdit.end();
            undoManager.compoundEdit.commit();

        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return iShape;
    }

    private void initRecognizeView(Context context) {
        // The recognize view fills the root frame and copies the current pen, so its preview
        // matches the pad.
        recognizeView = new RecognizeView(context);
        FrameLayout.LayoutParams layoutparam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        activity = (ShowActivity) getContext();
        
        FrameLayout root = (FrameLayout) activity.findViewById(R.id.showscrollview_root);
        root.addView(recognizeView, layoutparam);
        recognizeView.setEnableOutline(false);
        recognizeView.setRecognizeListener(this);
        recognizeView.setRecognizeTouchListener(this);
        recognizeView.setRecognizeViewType(Constants.RecognizeType.RECOG_SHAPE);
        recognizeView.lineWidth = lineWidth;
        recognizeView.lineCap = lineCap;
        recognizeView.lineColor = lineColor;
        recognizeView.updatePaint();
        // Recognition runs only while trackingOnly is true; trackingOnly holds the shape-detect
        // preference read in initDefaults.
        recognizeView.setDisableRecognize(!trackingOnly);
    }

    @Override
    protected final void initDefaults(Context context) {
        this.drawingMode = true; // starts in scribble mode
        // Read before initRecognizeView, which passes it on to the recognize view.
        trackingOnly = ShowPreferences.isShapeDetectEnabled(context);
        this.lineColor = Color.BLACK;
        this.lineWidth = 5.0F;
        // set the zoom to initial value so that we know what rect to work on
        this.zoom = 1.0F;
    }

    @Override
    public final void addShape(ScribbleShape shape) {
        // The scribble is filed under the slide that is current when this is called.
        int slideId = activity.getSlideSession().getCurrentSlide().slideId;
        shape.setLineWidth(lineWidth);

        // make sure the current slide is the slide on which we want to add
        // the scribble.
        SelectedSlideState slideState = activity.getSlideSession();
        int index = SlideUtils.indexOf(slideState.getDocumentRef().holder.document, slideId);
        if (slideState.currentIndex != index) {
            slideState.setSelectedSlide(index);
        }
        // Kept both in the per-slide list and in allShapes, which onSizeChanged rescales and clear
        // walks.
        shapeStore.getShapes(slideId).add(shape);
        shapeStore.allShapes.add(shape);
        // The visible set is refreshed only if the slide is still current after the selection
        // change above.
        if (activity.getSlideSession().getCurrentSlide().slideId == slideId) {
            setShapes(shapeStore.getShapes(slideId));
        }
        
        activity.onSlideSelected(slideId);
        
        SelectedSlideState session = activity.getSlideSession();
        ShowDoc showDoc = session.getDocumentRef().holder.document;
        
        float progress = activity.getSlideViewController().zoomState.getProgress();

        // The document slide is looked up by the same id; on a null result the scribble stays in
        // the store with no document shape linked.
        IShape iShape = createIShape(
                showDoc.getSlide(SlideUtils.indexOf(showDoc, slideId)), shape, progress);
        if (iShape != null) {
            // Remove the shadow
            iShape.setOuterShadowFormat(null);
            // The link lets removeShape find the document shape to delete.
            shapeStore.shapeToIShape.put(shape, iShape);
            activity.getSlideSession().addShape(iShape, 4);
        }
    }

    /**
     * Entering select mode turns drawing off; leaving it does not turn drawing back on.
     */
    public final boolean toggleSelectMode() {
        selectMode = !selectMode;
        if (selectMode)
            setDrawingMode(false);
        return selectMode;
    }

    public final int getShapeCount(int slideIndex) {
        // The argument is used as a store key; an unknown key gets an empty list registered and
        // yields 0.
        return shapeStore.getShapes(slideIndex).size();
    }

    @Override
    public final void show() {
        // A new store is made on each show, so scribbles held before are no longer tracked; the
        // recognize view is built only once.
        super.show();
        shapeStore = new SlideShapeStore(this);
        if (recognizeView == null) {
            initRecognizeView(activity);
        }

        // On phones the indicator is hidden while the pad is shown; clear shows it again.
        if (!activity.isTablet()) {
            View indicatorview = activity.findViewById(R.id.indicator);
            if (indicatorview != null) {
                indicatorview.setVisibility(View.GONE);
            }
        }

        activity.onViewStarted();
    }

    @Override
    public final boolean handleTouch(MotionEvent ev) {
        
        if (drawingMode) {
            // Pen settings are pushed to the recognize view before each touch in drawing mode.
            recognizeView.updatePaint();

            // touches inside the overlay layout are handled
            if (overlayLayout != null) {
                // All four bounds are inclusive, so a touch exactly on the overlay's edge is still
                // swallowed.
                if (overlayLayout.getLeft() <= ev.getX()
                        && ev.getX() <= overlayLayout.getRight()) {
                    if (overlayLayout.getTop() <= ev.getY()
                            && ev.getY() <= overlayLayout.getBottom()) {
                        return true;
                    }
                }
            }

            // continue with the drawing
            return false;
        }
    
        // Outside drawing mode every touch is reported as handled.
        return true;
    }

    @Override
    public final void onShapeInserted() {
        int slideId = activity.getCurrentSlide().slideId;
        
        activity.onSlideSelected(slideId);
    }

    @Override
    public void onGesturePerformed(String name, List strokes,
            Constants.GestureType gestureType, PointF start, PointF end, int count,
            ArrayList points) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Posting runs the alignment after this layout pass returns, when the scroll view's child
        // has its new size.
        getHandler().post(layoutRunnable);
    }

    /**
     * we use this to synchronize the scrollview and our recognized view.
     */
    private Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Copies the scroll content wrapper's size and position into the recognize view's
            // params and lays it out at the same bounds, so strokes land over the content.
            RecognizeView r = recognizeView;
            if (r != null) {
                ShowScrollView scrollView = (ShowScrollView) activity.findViewById(R.id.show_ui_screen_scroller);
                FrameLayout wrapper = (FrameLayout) scrollView.getChildAt(0);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) r.getLayoutParams();
                lp.width = wrapper.getWidth();
                lp.height = wrapper.getHeight();
                lp.leftMargin = wrapper.getLeft();
                lp.rightMargin = wrapper.getRight();
                lp.bottomMargin = wrapper.getBottom();
                lp.topMargin = wrapper.getTop();
                r.layout(wrapper.getLeft(), wrapper.getTop(), wrapper.getRight(), wrapper.getBottom());
            }
        }
    };

    @Override
    public void onShapePerformed(String name, List strokes,
            Constants._ShapeType shapeType, PointF center, float width, float height,
            RectF bounds, float angle, Path path, int strokeCount, ArrayList points) {

        // The recognizer reports coordinates in its own view; adding the scroll offset turns them
        // into content coordinates, so y 50 with scrollY 300 becomes 350.
        float offsetx = 0.0F;
        float offsety = 0.0F;

        ShowScrollView scrollview = (ShowScrollView) activity.findViewById(R.id.show_ui_screen_scroller);
        if (scrollview != null) {
            offsetx = scrollview.getScrollX();
            offsety = scrollview.getScrollY();
        }

        Path newShape = recognizeView.getPath();
        // An unrecognized stroke is kept as the raw path drawn on the recognize view.
        if (shapeType == Constants._ShapeType.S_UNKNOWN) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(offsetx, offsety);

            newShape.transform(matrix);

            addPathShape(newShape, recognizeView.getPathColor());
        } else if (shapeType == Constants._ShapeType.S_ELLIPSE) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(offsetx, offsety);

            path.transform(matrix);

            RectF r = new RectF(bounds);
            r.left += offsetx;
            r.right += offsetx;
            r.top += offsety;
            r.bottom += offsety;

            addSizedPathShape(path, recognizeView.getPathColor(),
                    3, angle, r);
        } else {
            // Other shapes are rebuilt from the recognizer's points, each copied shifted into a
            // new list so the originals stay unchanged.
            ArrayList<PointF> newList = new ArrayList<PointF>();
            int size = points.size();

            for (int i = 0; i < size; i++) {
                PointF oldPt = (PointF) points.get(i);
                PointF newPt = new PointF(oldPt.x + offsetx, oldPt.y + offsety);
                newList.add(newPt);
            }

            // Arrows and lines are both grouped shapes and differ by the flag; circles and
            // rectangles go as types 3 and 1, triangles are smoothed, and anything else is a plain
            // stroke.
            if (shapeType == Constants._ShapeType.S_ARROW) {
                addGroupedShape(newList, true);
            } else if (shapeType == Constants._ShapeType.S_LINE) {
                addGroupedShape(newList, false);
            } else if (shapeType == Constants._ShapeType.S_CIRCLE) {
                addStrokeShapeOfType(newList, 3);
            } else if (shapeType == Constants._ShapeType.S_RECTANGLE) {
                addStrokeShapeOfType(newList, 1);
            } else if (shapeType == Constants._ShapeType.S_TRIANGLE) {
                addSmoothedStrokeShape(newList, true);
            } else {
                addStrokeShape(newList);
            }
        }

        // The activity is notified and the pad redrawn only when the pad holds at least one shape.
        int size = shapes.size();
        if (size > 0) {
            shapes.get(size - 1);
            onShapeInserted();
            invalidate();
        }

        // The recognize view's path is reset and the view redrawn, so the recognized stroke no
        // longer shows there.
        newShape.reset();
        recognizeView.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        int oldWidth = lastWidth;
        int oldHeight = lastHeight;
        // if width or height is 1 we definitely haven't properly initialized by
        // the layout manager. don't make any changes.
        if (w != 1 && h != 1) {
            // scale and translate all scribbles into place.
            SlideShapeStore store = shapeStore;
            // Both rectangles start at the origin, so dx and dy are 0 and the matrix is a pure
            // scale: from 400x300 to 800x600, a point (10, 20) goes to (20, 40).
            RectF oldRect = new RectF(0.0F, 0.0F, oldWidth, oldHeight);
            RectF newRect = new RectF(0.0F, 0.0F, w, h);
            float dx = newRect.left - oldRect.left;
            float dy = newRect.top - oldRect.top;
            float scaleX = newRect.width() / oldRect.width();
            float scaleY = newRect.height() / oldRect.height();
            Matrix matrix = new Matrix();
            matrix.postTranslate(-oldRect.left, -oldRect.top);
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate(oldRect.left + dx, oldRect.top + dy);
            // Every stored scribble of every slide is rescaled, not only the visible ones.
            for (ScribbleShape shape : store.allShapes) {
                shape.transform(matrix);
            }
        }
        // The size is recorded in every case, including the skipped one-pixel sizes.
        lastWidth = w;
        lastHeight = h;
        
        RecognizeView r = recognizeView;
        if (r != null) {
            // The pen width is sent to the recognize view again after each size change.
            r.lineWidth = lineWidth;
            r.updatePaint();
        }            
    }

    @Override
    public final ScribbleShape getSelectedShape() {
        return selectedShape;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the composite detector, whose listeners are set in
        // setupGestureDetector.
        return gestureDetector3.onTouchEvent(event);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        SlideView sv = activity.getCurrentSlideView();
        // if we are animating, allow the animation view to do the drawing
        // instead of the scribble view
        if (sv != null && sv.getAnimation() == null)
            super.onDraw(canvas);
    }

    @Override
    public void setDrawingMode(boolean mode) {
        super.setDrawingMode(mode);
        if (recognizeView != null) {
            // The recognize view is visible only in drawing mode.
            recognizeView.setVisibility(mode ? VISIBLE : GONE);
            if (mode) {
                /*
                 * we use this to synchronize the scrollview and our recognized
                 * view.
                 */
                
                activity.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        RecognizeView r = recognizeView;
                        if (r != null) {
                            ShowScrollView scrollView = (ShowScrollView) activity.findViewById(R.id.show_ui_screen_scroller);
                            FrameLayout wrapper = (FrameLayout) scrollView.getChildAt(0);
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) r.getLayoutParams();
                            lp.width = wrapper.getWidth();
                            lp.height = wrapper.getHeight();
                            lp.leftMargin = wrapper.getLeft();
                            lp.rightMargin = wrapper.getRight();
                            lp.bottomMargin = wrapper.getBottom();
                            lp.topMargin = wrapper.getTop();
                            r.layout(wrapper.getLeft(), wrapper.getTop(), wrapper.getRight(), wrapper.getBottom());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setLineCap(Paint.Cap lineCap) {
        super.setLineCap(lineCap);
        // These pen setters need recognizeView to exist already; they mirror the pen into it so
        // its preview matches the pad.
        recognizeView.lineCap = lineCap;
        recognizeView.updatePaint();
    }

    @Override
    public void setLineColor(int lineColor) {
        super.setLineColor(lineColor);
        recognizeView.lineColor = lineColor;
        // Alpha is taken from the color's top byte, so 0x80FF0000 gives 128.
        recognizeView.lineAlpha = Color.alpha(lineColor);
        recognizeView.updatePaint();
    }

    @Override
    public void setLineWidth(float lineWidth) {
        super.setLineWidth(lineWidth);
        recognizeView.lineWidth = lineWidth;
        recognizeView.updatePaint();
    }

    public void setToggleDetectMode(boolean detectmode) {
        // The preference is written and read back; the recognizer is touched only when the stored
        // value differs from trackingOnly.
        ShowPreferences.setShapeDetectEnabled(getContext(), detectmode);
        boolean flag = ShowPreferences.isShapeDetectEnabled(getContext());
        if (flag != trackingOnly) {
            trackingOnly = flag;
            recognizeView.setDisableRecognize(!trackingOnly);
        }
    }

    @Override
    protected final void setupViews(Context context) {
        // Order matters: the store exists before anything can add shapes, and initDefaults sets
        // the pen and trackingOnly that initRecognizeView copies.
        shapeStore = new SlideShapeStore(this);
        initDefaults(context);
        initShapes();
        setupGestureDetector(context);
        initRecognizeView(context);
    }

    @Override
    protected final void setupGestureDetector(Context context) {
        gestureDetector3 = new CompositeGestureDetector(context, new ViewEventListener() {
            
            @Override
            public final boolean onDown(MotionEvent e) {
                // Every down event is claimed.
                return true;
            }
            
            @Override public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // In drawing mode, fling, scale and double tap return false and are not passed to
                // the menu helper; otherwise they go to it.
                return (drawingMode) ? false : activity.getMenuHelper().onFling(e1, e2, velocityX, velocityY);
            }
            
            @Override public final void onLongPress(MotionEvent e) {}
            
            @Override public final boolean onScale(ScaleGestureDetector detector) {
                return (drawingMode) ? false : activity.getMenuHelper().onScale(detector);
            }

            @Override public final boolean onScaleBegin(ScaleGestureDetector detector) {
                return (drawingMode) ? false : activity.getMenuHelper().onScaleBegin(detector);
            }

            @Override public final void onScaleEnd(ScaleGestureDetector detector) {
                if (!drawingMode) activity.getMenuHelper().onScaleEnd(detector);
            }

            @Override public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }
            
            @Override public final void onShowPress(MotionEvent e) {}
            
            @Override
            public final boolean onSingleTapUp(MotionEvent e) {
                if (selectMode) {
                    // selectedShape holds the hit only while refreshScribbles runs inside one
                    // compound undo edit; it is cleared afterwards and the tap is consumed.
                    selectedShape = findShapeByCoordination(e.getX(), e.getY());
                    if (selectedShape != null) {
                        
                        // code for removing shapes
                        UndoManager undoManager = activity.getUndoManager();
                        undoManager.compoundEdit.begin();
                        activity.refreshScribbles(false);
                        undoManager.compoundEdit.end();
                        undoManager.compoundEdit.commit();
                        
                        selectedShape = null;
                        return true;
                    }
                }
                // Taps outside select mode, or where no scribble is found, are not consumed.
                return false;
            }
        });
            
        gestureDetector3.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override public final boolean onDoubleTap(MotionEvent e) { return (drawingMode) ? false : activity.getMenuHelper().onDoubleTap(e); }
            @Override public final boolean onDoubleTapEvent(MotionEvent e) { return false; }
            @Override public final boolean onSingleTapConfirmed(MotionEvent e) { return false; }
        });
    }
    
    @Override
    protected final void setupTracker(Context context) {
        initRecognizeView(context);
    }

    @Override
    public final void clear() {
        selectMode = false;
        activity.getModeState().setMode(0);
        int count;
        
        int prevId = -1;
        int currentId;
        ScribbleShape s;
        // A missing store counts as no scribbles.
        count = shapeStore == null ? 0 : shapeStore.allShapes.size();
        // For each scribble, the first slide holding it is found, and that slide is refreshed when
        // it differs from the previous one; slide ids 7, 7, 9, 7 refresh 7, 9, 7.
        for (int i = 0; i < count; i++) {
            s = shapeStore.allShapes.get(i);
            // A scribble found on no slide keeps the id -1.
            currentId= -1;
            
            if (s != null) {
                SlideShapeStore store = shapeStore;
                Iterator<Integer> localIterator = store.shapesBySlide.keySet().iterator();
                // find the first slide holding the shape
                search:
                while (localIterator.hasNext()) {
                    int j = localIterator.next().intValue();
                    Iterator<ScribbleShape> shapeIterator = store.shapesBySlide.get(j).iterator();
                    while (shapeIterator.hasNext()) {
                        if (shapeIterator.next().equals(s)) {
                            currentId = j;
                            break search;
                        }
                    }
                }
                if (prevId != currentId) {
                    activity.getSlideViewPool().refreshSlide(currentId);
                    prevId = currentId;
                }
            }
        }
        
        // Both collections are cleared and set to null, so this store cannot take shapes again;
        // show creates a new one.
        if (shapeStore != null) {
            if (shapeStore.shapesBySlide != null) {
                shapeStore.shapesBySlide.clear();
                shapeStore.shapesBySlide = null;
            }
            
            if (shapeStore.allShapes != null) {
                shapeStore.allShapes.clear();
                shapeStore.allShapes = null;
            }
        }
        
        if (shapes != null)
            shapes.clear();
        recognizeView.setVisibility(GONE);

        if (!activity.isTablet()) {
            View indicatorview = activity.findViewById(R.id.indicator);
            if (indicatorview != null) {
                indicatorview.setVisibility(View.VISIBLE);
            }
        }
        
        activity.onViewStopped();
    }

    @Override
    public final void removeShape(ScribbleShape shape) {
        // The scribble leaves the visible set first, then the document and the store.
        shapes.remove(shape);
        Slide curSlide = activity.getCurrentSlide();
        int slideId = curSlide.slideId;
        
        // make sure the current slide is the slide on which we want to remove
        // the scribble.
        SelectedSlideState slideSession = activity.getSlideSession();
        int index = SlideUtils.indexOf(slideSession.getDocumentRef().holder.document, slideId);
        boolean slideChanged = slideSession.currentIndex != index;

        if (slideChanged)
            slideSession.setSelectedSlide(index);
        // The loop runs at most once and acts as an if: the linked document shape, when there is
        // one, is removed from the current slide.
        for(IShape ishape = (IShape) shapeStore.shapeToIShape.get(shape); ishape != null;) {
            curSlide.removeShape(ishape);
            break;
        }
        SlideShapeStore store = shapeStore;
        ArrayList<ScribbleShape> list = store.getShapes(slideId);
        // It is removed from the current slide's list and from allShapes.
        if (list != null)
            list.remove(shape);
        store.allShapes.remove(shape);
    }
}
