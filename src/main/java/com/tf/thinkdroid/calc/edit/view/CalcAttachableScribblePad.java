/*
 * A drawing overlay for the spreadsheet that turns finger strokes into drawing shapes on the
 * active sheet and can erase them again. Strokes go to a child RecognizeView. Its onShapePerformed
 * callback sorts each recognized stroke by kind, and addShape serializes the finished scribble,
 * builds a model shape and converts its pixel bounds to sheet bounds (handling right-to-left
 * sheets and frozen panes). It then adds the shape to the sheet's shape group between undo-manager
 * attach and commit calls. The entries and pendingEntries lists record which shapes came from the
 * pad and on which sheet; propertyChange keeps them in step with "shapeListChanged" events, and
 * the erase-mode tap handler and removeAllShapes read them. Paired "actionStart"/"actionEnd"
 * events are counted in actionDepth so that hide can close any that are still open.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tf.calc.doc.CalcDocument;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVBook;
import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapePath;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.drawing.util.FixedPoint;
import com.tf.spreadsheet.doc.util.NumberUtils;
import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.edit.action.ScribbleAction;
import com.tf.thinkdroid.calc.edit.util.EditPanelHelper;
import com.tf.thinkdroid.calc.view.Viewport;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.view.CompositeGestureDetector;
import com.tf.thinkdroid.common.view.ViewEventListener;
import com.tf.thinkdroid.recognize.Constants;
import com.tf.thinkdroid.recognize.RecognizeListener;
import com.tf.thinkdroid.recognize.RecognizeTouchListener;
import com.tf.thinkdroid.recognize.RecognizeView;
import com.tf.thinkdroid.scribblepad.AttachableScribblePad;
import com.tf.thinkdroid.scribblepad.ScribbleShape;
import com.tf.thinkdroid.scribblepad.ScribbleShapeWriter;

import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * Drawing-Pad overlayer for Calc
 */
public class CalcAttachableScribblePad extends AttachableScribblePad implements RecognizeListener, RecognizeTouchListener, PropertyChangeListener {

    /** Panel whose area keeps receiving touches while drawing. */
    protected LinearLayout panel;
    /**
     * When true, onTouchEvent sends touches to gestureDetector2, so a tap erases the shape under
     * it instead of drawing; propertyChange clears it once no entries remain.
     */
    public boolean eraseMode;
    /** Reference object to CalcViewPlusActivity */
    CalcViewPlusActivity activity;
    /** shape entries drawn on the pad */
    ArrayList entries;
    /** removed shape entries kept to restore them on undo */
    ArrayList pendingEntries;
    /**
     * Taken from the activity's editAction in initDefaults; it is told when a step is added and
     * when scribbling or the eraser icon should change state.
     */
    ScribbleAction actionController;
    ///////////////////////////////////////////////////////////////////////////
    // Private Variable
    ///////////////////////////////////////////////////////////////////////////
    
    /** Depth to cancel the multiple actions */
    private int actionDepth;
    /**
     * Built in setupGestureDetector and consulted only while eraseMode is true.
     */
    private CompositeGestureDetector gestureDetector2;
    /** RecognizeView for shape recognition */
    private RecognizeView recognizeView; 
    /**
     * Sheet that new shapes are added to; new entries are tagged with it so that erasing later
     * removes each shape from the sheet it was drawn on.
     */
    private int sheetIndex; 

    /**
     * Constructor.
     * @param context
     */
    public CalcAttachableScribblePad(Context context) {
        super(context);

        setId(2131493068);
        // The context must be a CalcViewPlusActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (CalcViewPlusActivity)context;
        
        // Clears the will-not-draw flag so that onDraw is called and the pad can paint its own
        // strokes.
        setWillNotDraw(false);
    }
    
    /**
     * Reads the active sheet index and its zoom, creates both empty entry lists, starts in drawing
     * mode and loads the recognition preference; setupViews runs this first because the recognizer
     * setup reads trackingOnly.
     */
    @Override
    protected final void initDefaults(Context context) {
        activity = (CalcViewPlusActivity)context;
        
        sheetIndex = activity.getBook().getActiveSheetIndex();
        zoom = activity.getBook().getSheetAt(sheetIndex).getZoomScale();
        entries = new ArrayList();        
        pendingEntries = new ArrayList();
        drawingMode = true;        
        // trackingOnly mirrors the shape-recognition preference; recognition in the RecognizeView
        // is disabled whenever it is false.
        trackingOnly = CalcPreferences.isShapeRecognitionEnabled(context);
        sheetIndex = activity.getBook().getActiveSheetIndex();
        // editAction must already be set on the activity, otherwise every later call through
        // actionController throws NullPointerException.
        actionController = activity.editAction;
    }

    /**
     * get the top drawing shape at the specified point.
     */
    public final IShape findShapeAt(float screenX, float screenY) {
        // Hit-tests the active sheet's entries against a screen point and returns the topmost
        // match, or null when entries is null or empty or nothing matches. Each shape's world
        // bounds are mapped to a screen rectangle; thin shapes get a tolerance band so that they
        // can still be tapped.
        ArrayList foundShapes = new ArrayList();
        IShape foundShape = null;
        IShape shape = null;
        CVBook book = activity.getBook();
        int sheetIndex = book.getActiveSheetIndex();
                
        if(entries != null && entries.size() != 0) {
            IShape stackShape = null;
            ViewPlusBookView view = activity.getViewPlusBookView();
            // The book view's scroll offsets are added to the touch point before it is compared
            // with the rectangles from toScreenRect.
            screenX += view.getScrollOffsetX();
            screenY += view.getScrollOffsetY();
            int size = entries.size();
            int index = 0;
            for(; index < size; index ++) {
                stackShape = ((ShapeEntry)entries.get(index)).shape;                
                shape = stackShape;
                // Entries drawn on other sheets are skipped, because each entry keeps the index of
                // the sheet it was created on.
                if(sheetIndex == ((ShapeEntry)entries.get(index)).index) {
                    
                    BoundsRect worldBound = (BoundsRect)shape.getBounds();
                    
                    Rectangle rc = view.toScreenRect(worldBound);
                    if(rc.contains(screenX, screenY)) {
                        foundShapes.add(shape);
                    } else {
                        RectF oval = new RectF(rc.x,
                                    rc.y,
                                    rc.x+rc.width,
                                    rc.y+rc.height);
                        // Near-vertical shape under 30 pixels wide: a tap counts if it falls in
                        // the expandRect area at the left edge's x and lies within 30 pixels of
                        // that edge. For example, with the left edge at 100, a tap at x 120 hits
                        // and one at x 135 misses.
                        if (Math.abs(oval.left - oval.right) < 30) {
                            RectF temp = expandRect(oval);
                            if(temp.contains(oval.left, screenY)) {
                                if (Math.abs(screenX-oval.left) < 30) {
                                    foundShapes.add(stackShape);
                                }
                            }
                        } else if (Math.abs(oval.top - oval.bottom) < 30) {
                            RectF temp = expandRect(oval);
                            if(temp.contains(screenX, oval.top)) {
                                if (Math.abs(screenY-oval.top) < 30){
                                    foundShapes.add(stackShape);
                                }
                            }
                        }
                    }
                }
            }            
        } else {
            return foundShape;
        }

        // With several hits, the one found later in the sheet's ShapeGroup order wins. For
        // example, hits at group indices 4 and 7 return the shape at index 7.
        int size = foundShapes.size();
        if(size == 0) {
            foundShape = null;
        }
        else if(size == 1) {
            foundShape = (IShape)foundShapes.get(0);
        }
        else if(size > 1) {
            foundShape = (IShape)foundShapes.get(0);
            ShapeGroup group = book.getSheetAt(sheetIndex).getShapeGroup();
            for(int i=1; i < size; i++) {
                IShape s = (IShape)foundShapes.get(i);
                // the shape with the higher z-order wins
                if(group.indexOf(foundShape) < group.indexOf(s)) {
                    foundShape = s;
                }
            }
        }
        
        return foundShape;
    }
    
    /**
     * Goes through the overriding addView, so the pad itself is placed in the sheet overlayer
     * layout and fills it.
     */
    public final void attach() {
        addView(this);
    }

    /** Lays the pad out again over the sheet, as the book view changed its size. */
    public final void adjustLayout() {
        // The overlayer is aligned to the book view before the layout request, so the pad measures
        // against its new size and then repaints.
        CalcViewPlusActivity activity = (CalcViewPlusActivity) getContext();
        activity.getSheetOverlayerLayout().alignWithBookView(activity);
        requestLayout();
        invalidate();
    }

    /**
     * Converts a finished scribble into a model shape on the sheet at sheetIndex. It maps the cap,
     * serializes the scribble to XML, creates the shape with pointScale, turns its point bounds
     * back into pad pixels, corrects for right-to-left and frozen panes, converts to model bounds,
     * and adds the shape to the sheet's shape group.
     */
    @Override
    public final void addShape(ScribbleShape shape) {
        // The scribble stays in the pad's own shapes list even when the conversion below fails
        // with an IOException.
        shapes.add(shape);    
        try {
            int startArrowType = 0;
            CalcViewPlusActivity activity = (CalcViewPlusActivity)getContext();
            
            // ROUND gives 0, SQUARE gives 1 and any other cap gives 2; the value is used only for
            // setCapType.
            if(lineCap == Paint.Cap.ROUND) 
                startArrowType = 0;            
            else if(lineCap == Paint.Cap.SQUARE)
                startArrowType = 1;
            else
                startArrowType = 2;
                        
            ViewPlusBookView view = activity.getViewPlusBookView();
            CalcDocument doc = view.getCalcDocument();
            Viewport viewport = view.getViewport();
            DrawingUndoManager undoMan = activity.getDrawingUndoManager();            
            // Model changes from here to detachCurrent and commitEdits are collected by the
            // drawing undo manager.
            undoMan.attachCurrent();
            CVSheet sheet = doc.getSheetAt(sheetIndex);
            // Creates a shape from the drawing pad.            
            IShape copyShape = null;
            RectangularBounds drawingBounds = null;
            int type = shape.getShapeType();
            StringBuilder xml = new StringBuilder(1024);            
            // The XML is written against the pad's current width and height at scale 1; an
            // IOException here skips straight to the catch.
            ScribbleShapeWriter.write(xml, shape, getWidth(), getHeight(), 1F);
            boolean freehandPath = shape.isFreehandPath();
            // Type 20 or any freehand path is created without bounds and forced to type 20. A
            // flipped scribble gets a horizontal flip plus a rotation of -180.
            if(type == 20 || freehandPath) {
                copyShape = FixedPoint.createShape(sheet, xml.toString(),
                                                    drawingBounds, pointScale);
                copyShape.setShapeType(20);
                LineFormat copyLine = copyShape.getLineFormat();
                copyLine.setCapType(startArrowType);                    
                if ( shape.isFlipped() ){
                    copyShape.setFlipH(true);
                    copyShape.setRotation(-180);
                }
                // Freehand paths receive a fresh LineFormat with one arrowhead: at the end when
                // the type is 5, otherwise at the start. If a line format is already defined, that
                // object is set directly; otherwise a copyFormat of it is set.
                if (freehandPath) {
                    LineFormat destLine = new LineFormat();

                    if (type == 5) destLine.setEndArrowhead(1);
                    else destLine.setStartArrowhead(1);    
                    
                    if ( copyShape.isDefined(IShape.LINE_FORMAT) ){
                        copyShape.setLineFormat(destLine);
                    }
                    else {
                        copyShape.setLineFormat((LineFormat)destLine.copyFormat());
                    }
                    
                }
                copyShape.remove(IShape.SHAPE_TEMPLATE);
            } 
            else {
                // Type 3 is created from the scribble's float bounds truncated to ints and given
                // its rotation and an ellipse path. For example, 10.7,20.2 to 50.9,60.1 becomes x
                // 10, y 20, width 40 and height 39.
                if (type == 3) {
                    RectF bounds = shape.bounds;
                    RectangularBounds drawingBounds2 = null;
                    if(bounds != null) {
                        Rectangle rect2 = new Rectangle();
                        rect2.x = (int)bounds.left;
                        rect2.y = (int)bounds.top;
                        rect2.width = (int)bounds.width();
                        rect2.height = (int)bounds.height();
                        drawingBounds2 = new RectangularBounds(rect2);
                    }
                    copyShape = FixedPoint.createShape(sheet, xml.toString(),
                                                    drawingBounds2, pointScale, type);
                    AutoShape aShape = (AutoShape)copyShape;
                    aShape.setRotation(shape.rotation); 
                    aShape.setPath(ShapePath.ELLIPSE_PATH);
                }
                else {
                    // Any other type is created without explicit bounds and only gets the mapped
                    // cap type.
                    copyShape = FixedPoint.createShape(sheet, xml.toString(),
                                                    null, pointScale, type);
                    LineFormat copyLine = copyShape.getLineFormat();
                    copyLine.setCapType(startArrowType); 
                }
            }

            drawingBounds = (RectangularBounds)copyShape.getBounds();            
            
            
            // Updates the CVShape instance contained in the model. Its bounds are in points
            // (pointScale); in the pad's pixels they place it on the sheet.
            float l = drawingBounds.getX() / pointScale;
            float t = drawingBounds.getY() / pointScale;
            // w and d are the right and bottom edges, not a width and depth. For example, x 72 and
            // width 144 at pointScale 0.75 give l 96 and w 288.
            float w = (drawingBounds.getX() + drawingBounds.getWidth()) / pointScale;
            float d = (drawingBounds.getY() + drawingBounds.getHeight()) / pointScale;

            RectF bounds = new RectF(l,t,w,d);
            BoundsRect br;

            // Pixel rectangles from the pad must be shifted for frozen panes before they can be
            // mapped to the model.
            if (sheet.isFrozen()) {
                if (sheet.isRightToLeft()) {
                    // The mirrored right edge becomes the new left and the mirrored left becomes
                    // the new right, so the rectangle keeps left no greater than right after the
                    // reflection.
                    float _l = NumberUtils.mirror(bounds.right, 0, getWidth());
                    float _r = NumberUtils.mirror(bounds.left, 0, getWidth());
                    bounds.set(_l,bounds.top, _r,bounds.bottom);
                }
            
                Viewport view2 = activity.getViewPlusBookView().getViewport();
                int flexRight = view2.flexRight;
                int flexBottom = view2.flexBottom;
                int os = view2.xOffsets[1];
                int ot = view2.yOffsets[1];
                float ox = view2.xOffsets[0];
                float oy = view2.yOffsets[0];

                boolean first = false, second = false;
                boolean third = false, fourth = false;

                // An edge counts as lying past the frozen split when it is beyond flexRight or
                // flexBottom; only such edges get the scroll shift computed next.
                if (bounds.left > flexRight) first = true;
                if (bounds.top > flexBottom) second = true;
                if (bounds.right > flexRight) third = true;
                if (bounds.bottom > flexBottom) fourth = true;

                // ox becomes xOffsets[1] - flexRight - xOffsets[0], and oy the same for y. For
                // example, flexRight 200 and xOffsets {10, 500} give 290, so a shape from 250 to
                // 300 moves to 540 to 590, while one from 150 to 300 keeps its left and its right
                // becomes 590.
                ox = os - flexRight - ox;
                oy = ot - flexBottom - oy;

                if (first && second) {
                    bounds.left += ox;
                    bounds.top += oy;
                    bounds.right += ox;
                    bounds.bottom += oy;
                }
                else if (!first && second) {
                    bounds.top += oy;
                    if (third) bounds.right += ox;
                    bounds.bottom += oy;
                }
                else if (first && !second) {
                    bounds.left += ox;
                    bounds.right += ox;
                    if (fourth) bounds.bottom += oy;
                }
                else {
                    if (third) bounds.right += ox;
                    if (fourth) bounds.bottom += oy;
                }
                // A one-pixel nudge plus the first viewport offsets puts the rectangle in the
                // coordinates that viewport.toModelBounds expects here.
                bounds.offset(1f, 1f);
                bounds.offset(view2.xOffsets[0], view2.yOffsets[0]);
                br = viewport.toModelBounds(bounds, false);
            }
            else {
                if (sheet.isRightToLeft()) {
                    float _l = NumberUtils.mirror(bounds.right, 0, getWidth());
                    float _r = NumberUtils.mirror(bounds.left, 0, getWidth());
                    bounds.set(_l,bounds.top, _r,bounds.bottom);
                }
                
                // Without frozen panes, only the one-pixel nudge is needed before the book view
                // maps the rectangle to model bounds.
                bounds.offset(1f, 1f);
                br = view.toModelBounds(bounds);
            }
            
            // The bounds are set before the shape joins the sheet's shape group, so the group
            // never holds the shape with its creation bounds.
            copyShape.setBounds(br);
            sheet.getShapeGroup().add(copyShape);

            undoMan.detachCurrent();
            undoMan.commitEdits();
            // The action controller records one more step; the erase handler compares its current
            // step with the entry count.
            actionController.stepAdded();
            
        } catch(IOException ex) {
            ex.printStackTrace();
        }   

        // Scribble actions are enabled after every attempt, including one that threw.
        actionController.setScribbleEnabled(true);   

        CalcViewPlusActivity activity = (CalcViewPlusActivity)getContext();
        boolean modified = activity.isFileModified();
        // Only the first change switches the activity into the editing state; files already marked
        // modified are left alone.
        if(!modified) {
            activity.updateEditingState(true);
        }
    }
    
    /**
     * Fires "actionStart" or "actionEnd" through the activity and keeps actionDepth as starts
     * minus ends, so that hide knows how many are still open.
     */
    public final void notifyActionState(boolean start) {
        CalcViewPlusActivity activity = (CalcViewPlusActivity)getContext();
        if(start) {
            CVMutableEvent event = CVMutableEvent.create(this, 
                                            "actionStart", null, null);        
            activity.fireEvent(event);            
            actionDepth++;
        } else {
            CVMutableEvent event = CVMutableEvent.create(this, 
                                            "actionEnd", null, null);        
            activity.fireEvent(event);            
            actionDepth--;
        }
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        // Outside drawing mode this always returns true. In drawing mode it returns true only when
        // panel is non-null and the point lies inside the panel's edges, inclusive. For example, a
        // panel spanning y 700 to 800 accepts a touch at y 750 and rejects one at y 300.
        boolean listenTouch = true;
 
        if (drawingMode) {
            listenTouch = false;
            if ( panel != null ){ 
                boolean isOnPanel = (panel.getLeft() <= event.getX()
                        && event.getX() <= panel.getRight()
                        && panel.getTop() <= event.getY()
                        && event.getY() <= panel.getBottom()) ? true : false;

                if (isOnPanel) {
                    listenTouch = true;
                }
            }
        }
        return listenTouch;
    }

    /**
     * Non-null views go into the sheet overlayer layout with fill-parent parameters, and null is
     * ignored. The two-argument addView used in setupViews is a different overload that is not
     * overridden here.
     */
    @Override
    public void addView(View view) {
        CalcViewPlusActivity activity = (CalcViewPlusActivity)getContext(); 
        if (view != null) {
            activity.getSheetOverlayerLayout().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
    }

    @Override
    public final void show() {
        // After the base show, the title is set from a string resource and the overlayer is
        // announced with a true "viewAppendSheetOverlayer" event.
        super.show();
        
        CalcViewPlusActivity activity = (CalcViewPlusActivity)getContext();
        String title = activity.getResources().getString(2131165555);
        activity.setTitleText(title);

        CVMutableEvent event = CVMutableEvent.create(this, 
                "viewAppendSheetOverlayer", null, Boolean.valueOf(true));        
        activity.fireEvent(event);
    }

    @Override
    public final void hide() {
        // The loop counts from a copy of actionDepth, so the decrements made by notifyActionState
        // do not shorten it. A depth of 2 fires two "actionEnd" events and leaves the depth at 0.
        for (int depth = actionDepth; depth > 0; depth--) {
            notifyActionState(false);
        }

        // Teardown runs after the next paint and is then posted to the handler. It drops the touch
        // listener, nulls both entry lists (findShapeAt checks for null), refreshes the edit
        // panels, removes the pad from the overlayer and announces that removal.
        activity.runOnPaint(new Runnable() {
            public void run() {
                getHandler().post(new Runnable() {
                    public void run() {
                        CalcViewPlusActivity activity = (CalcViewPlusActivity)getContext();
                        final android.os.Handler handler = getHandler();

                        setOnTouchListener(null);

                        entries = null;
                        pendingEntries = null;

                        EditPanelHelper.refreshEditPanels(activity);
                        removeView(CalcAttachableScribblePad.this);
                        CVMutableEvent event = CVMutableEvent.create(CalcAttachableScribblePad.this, 
                                "viewAppendSheetOverlayer", null, Boolean.valueOf(false));        
                        activity.fireEvent(event);

                        String title = activity.getResources().getString(2131165556);
                        activity.setTitleText(title);

                        // Finishing the action mode is posted once more, so that it runs after the
                        // current message completes.
                        if(actionController.existActionMode()) {
                            handler.post(new Runnable() {
                                public void run() {
                                    actionController.finishActionMode();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    protected final void setupViews(Context context) {
        // initDefaults must come first because the recognizer setup below reads trackingOnly,
        // lineWidth, lineColor and lineCap.
        initDefaults(context);
        CalcViewPlusActivity hostActivity =   (CalcViewPlusActivity)getContext();
        
        // recognize view        
        recognizeView = new RecognizeView(hostActivity);
        recognizeView.setEnableOutline(false);
        recognizeView.setRecognizeListener(this);
        recognizeView.setRecognizeTouchListener(this);
        recognizeView.setRecognizeViewType(Constants.RecognizeType.RECOG_SHAPE);
        float zoom = hostActivity.getBook().getActiveSheet2().getZoomScale();
        // The stroke width is scaled by the active sheet's zoom. For example, lineWidth 3 at zoom
        // 1.5 draws 4.5.
        recognizeView.lineWidth = zoom * lineWidth;
        recognizeView.lineColor = lineColor;
        recognizeView.lineCap = lineCap;
        // Recognition is disabled unless trackingOnly is true.
        recognizeView.setDisableRecognize(trackingOnly?false:true);
        recognizeView.updatePaint();
        
        ViewGroup.LayoutParams lp = 
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);        
        addView(recognizeView, lp);

        initShapes();

        setupGestureDetector(context);
    }

    /**
     * Has an effect only in drawing mode. With true, it ends and reopens the current action
     * through endSelection; with false, it reloads the shapes and repaints 300 ms later.
     */
    public final void scheduleRefresh(boolean refresh) {
        if (drawingMode) {
            if (refresh) {
                endSelection();
            } else {
                getHandler().postDelayed(new Runnable() {
                    public final void run() {     
                        initShapes();
                        invalidate();
                    }
                }, 300);
            }
        }
    }
    
    /**
     * Gesture results from the recognizer are ignored; only shape results are used.
     */
    @Override
    public void onGesturePerformed(String text, List points, Constants.GestureType type, PointF mb, PointF ma, int overshootCount, ArrayList strokeLengths) {
    }

    @Override
    public void onShapePerformed(String text, List points, Constants._ShapeType type, PointF arrowOffset, float arrowScale, float freePoint, RectF pixelPerMeter, float rotation, Path bounds, int orientation, ArrayList count) {
        // The recognizer's stroke path is read before dispatching and reset afterwards, along with
        // its shape mode, so that the next stroke starts empty.
        Path strokePath = recognizeView.getPath();

        // Unknown strokes are kept as the raw path with the recognizer's paint. Arrows and lines
        // become grouped shapes with the flag true or false, circles use type 3, and ellipses use
        // a sized type 3 path with rotation. Rectangles use type 1, and any other kind becomes a
        // smoothed stroke.
        if (type == Constants._ShapeType.S_UNKNOWN) {
            Paint path = recognizeView.getPathColor();
            addPathShape(strokePath, path);

        } else if (type == Constants._ShapeType.S_ARROW) 
            addGroupedShape(count, true);

        else if (type == Constants._ShapeType.S_LINE) 
            addGroupedShape(count, false);

        else if (type == Constants._ShapeType.S_CIRCLE) 
            addStrokeShapeOfType(count, 3);

        else if (type == Constants._ShapeType.S_ELLIPSE) {
            Paint path = recognizeView.getPathColor();
            addSizedPathShape(bounds, path, 3, rotation, pixelPerMeter);

        } else if (type == Constants._ShapeType.S_RECTANGLE) 
            addStrokeShapeOfType(count, 1);

        else 
            addSmoothedStrokeShape(count, true);

        strokePath.reset();
        recognizeView.resetShapeMode();       
      
        invalidate();
    }

    @Override
    public final void onShapeInserted() {
    }    
    
    /**
     * Only in drawing mode: the current action ends at once and a new one starts after the next
     * paint, so listeners see "actionEnd" then "actionStart" and actionDepth ends where it began.
     */
    public final void endSelection() {
        if(drawingMode) {
            
            notifyActionState(false);
            
            activity.runOnPaint(new Runnable() {
                public final void run() {                
                    getHandler().post(new Runnable() {
                        public final void run() {                            
                            notifyActionState(true);
                        }
                    });
                }
            });
                       
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Erase mode bypasses the base drawing handler entirely.
        if( eraseMode == false )
            return super.onTouchEvent(event);
        else
            return gestureDetector2.onTouchEvent(event);
    }

    /**
     * A property listener to handle active sheet, zoom and shape list changes.
     */
    @Override
    public void propertyChange(PropertyChangeEvent pe) {
        // Handles "activeSheet", "zoom" and "shapeListChanged"; any other property name is
        // ignored.
        String name = pe.getPropertyName();        
        if(name.equals("activeSheet")) {     // sheet is activated.
            CVSheet source = (CVSheet)pe.getNewValue();
            // Nothing happens when the same sheet is activated again. On a real switch the index
            // and stroke width are updated, the running action is closed, the shapes are reloaded,
            // and in drawing mode a new action starts after the paint.
            if(sheetIndex != source.getSheetIndex()) {
                sheetIndex = source.getSheetIndex();
                if (recognizeView != null) {
                    recognizeView.lineWidth = source.getZoomScale() * lineWidth;
                    recognizeView.updatePaint();
                }
                if( drawingMode ) {  
                    notifyActionState(false);
                }
                else{
                    // Outside drawing mode an action is ended only if one is still open.
                    if( actionDepth > 0 )
                        notifyActionState(false);       
                }
                initShapes();                             
                invalidate();
                
                if( drawingMode ) {
                    activity.runOnPaint(new Runnable(){
                        public void run() {
                            notifyActionState(true);        
                        }
                    });                    
                }
            }
        }
        else if (name.equals("zoom")) {
            if (recognizeView != null) {
                // The new value must be a Float. zoom is stored only when the recognizer exists.
                zoom = (Float)pe.getNewValue();
                recognizeView.lineWidth = lineWidth * zoom;
                recognizeView.updatePaint();
            }
        } else if (name.equals("shapeListChanged")) {
            IShape oldValue = (IShape) pe.getOldValue();
            
            // A null old value means a shape was inserted. If it matches a pending entry, it is a
            // restored erased shape and is moved back with its original sheet index; otherwise it
            // is a new drawing recorded on the current sheet.
            if(oldValue == null) {
                Iterator iter = pendingEntries.iterator();
                ShapeEntry se = null;
                boolean entireInsert = true;
                while(iter.hasNext()) {
                    se = (ShapeEntry)iter.next();
                    if(se.shape == pe.getNewValue()) {
                        entireInsert = false;
                        break;
                    }
                }
                if(entireInsert == true) {
                    //drawing
                    ShapeEntry entry = new ShapeEntry(sheetIndex,
                                        (IShape)pe.getNewValue()); 
                    entries.add(entry);                    
                } else {
                    //undo
                    pendingEntries.remove(se);
                    entries.add(se);
                } 
            } else {    
                //remove
                int size = entries.size();
                for(int i = 0; i< size; i++) {
                    ShapeEntry entry = (ShapeEntry)entries.get(i);
                    if(entry.shape == oldValue) {
                        pendingEntries.add(entries.get(i));
                        entries.remove(i);
                        break;
                    }
                }                
            }

            // With no entries left on any sheet, erase mode, the eraser icon and scribble actions
            // are turned off.
            if(entries.size() == 0) {
                eraseMode = false;
                actionController.changeEraserIcon(false);
                actionController.setScribbleEnabled(false);
            }
            else {
                actionController.setScribbleEnabled(true);
            }            
        }
    }

    @Override
    public void removeView(View view){
        // Mirrors addView: the view is removed from the sheet overlayer layout, and null is
        // ignored.
        CalcViewPlusActivity activity = (CalcViewPlusActivity)getContext(); 
        if (view != null) {
            activity.getSheetOverlayerLayout().removeView(view);
        }
    }

    @Override
    public void setDrawingMode(boolean mode) {
        // Calls that do not change the mode do nothing. Entering drawing mode starts an action
        // before the base switch; leaving it reloads the shapes and then ends the action.
        if( drawingMode != mode) {
            if( mode == true)
            {
                //draw start.
                notifyActionState(true);
            }
            else
            {
                //draw end.
                initShapes();
                notifyActionState(false);
            }
            
            super.setDrawingMode(mode);
    
            // The repaint waits until after the next paint and a handler post.
            activity.runOnPaint(new Runnable() {
                public void run() {
                    getHandler().post(new Runnable() {
                        public final void run() {
                            invalidate();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void setLineCap(Paint.Cap lineCap) {
        // Each line setter also updates the recognizer and rebuilds its paint, so recognizeView
        // must already exist from setupViews.
        super.setLineCap(lineCap);
        recognizeView.lineCap = lineCap;
        recognizeView.updatePaint();
    }

    @Override
    public void setLineColor(int lineColor) {
        super.setLineColor(lineColor);
        recognizeView.lineColor = lineColor;
        // The alpha comes from the color's top byte. For example, 0x80FF0000 gives 128.
        recognizeView.lineAlpha = Color.alpha(lineColor);
        recognizeView.updatePaint();
    }

    @Override
    public void setLineWidth(float lineWidth) {
        super.setLineWidth(lineWidth);
        CVSheet sheet = activity.getBook().getActiveSheet2();
        float zoom = sheet.getZoomScale();
        // The width is scaled by the active sheet's zoom. For example, 2 at zoom 1.25 gives 2.5.
        recognizeView.lineWidth = zoom * lineWidth;
        recognizeView.updatePaint();
    }

    @Override
    protected final void setupGestureDetector(Context context) {
        // Used only in erase mode. Every down is consumed, fling, scroll and scale gestures are
        // passed to the book view so the sheet still pans and zooms, and long press and show press
        // are ignored.
        gestureDetector2 = new CompositeGestureDetector(context, new ViewEventListener() {  

            public final boolean onDown(MotionEvent e) {
                return true;
            }

            public final boolean onFling(MotionEvent e1, 
                                    MotionEvent e2, float velocityX, float velocityY) {
                ViewPlusBookView bookView = activity.getViewPlusBookView();
                return bookView.getActiveSheetView().onFling(e1, e2, velocityX, velocityY);
            }

            public final void onLongPress(MotionEvent arg0) {
            }

            public final boolean onScale(ScaleGestureDetector scaleDetector) {
                ViewPlusBookView bookView = activity.getViewPlusBookView();
                return bookView.onScale(scaleDetector);
            }

            public final boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
                ViewPlusBookView bookView = activity.getViewPlusBookView();
                return bookView.onScaleBegin(scaleDetector);
            }

            public final void onScaleEnd(ScaleGestureDetector scaleDetector) {
                ViewPlusBookView bookView = activity.getViewPlusBookView();
                bookView.onScaleEnd(scaleDetector);
            }

            public final boolean onScroll(MotionEvent e1, 
                        MotionEvent e2, float distanceX, float distanceY) {
                ViewPlusBookView bookView = activity.getViewPlusBookView();
                return bookView.getActiveSheetView().onScroll(e1, e2, distanceX, distanceY);
            }
            public final void onShowPress(MotionEvent arg0) {
            }

            public final boolean onSingleTapUp(MotionEvent e) {
                boolean handled = false;

                // Outside erase mode the tap is reported as not handled.
                if( eraseMode ) {
                    IShape target = null;

                    boolean rtl_sheet = activity.getBook().getActiveSheet2().isRightToLeft();

                    // On right-to-left sheets the tap x is mirrored across the pad width before
                    // the model hit test.
                    if (rtl_sheet) {
                        float f = e.getX();
                        float x = NumberUtils.mirror(f, 0, getWidth());
                        target = findShapeAt(x, e.getY());
                    } else {   
                        target = findShapeAt(e.getX(), e.getY());
                    }

                    ScribbleShape shape = null;
                    RectF bounds = new RectF();
                    int size = shapes.size();
                    // The last local scribble whose computed bounds contain the unmirrored tap
                    // point is chosen, so later scribbles win.
                    for (int i = 0; i< size; i++) {
                               ScribbleShape s = (ScribbleShape)shapes.get(i);
                               s.computeBounds(bounds, false);
                               if (bounds.contains(e.getX(), e.getY())) {
                                   shape = s;
                               }
                    }
                    
                    if(target != null) {                        
                        // When the action controller's current step differs from the entry count,
                        // the removed entries kept for restoring are dropped.
                        if(actionController.getCurrentStep() != entries.size()) {                            
                            pendingEntries = new ArrayList();
                        }                    
                        CVBook book = activity.getBook();
                        int size2 = entries.size();
                        for(int j = 0; j < size2; j++) {
                            ShapeEntry entry = (ShapeEntry)entries.get(j);
                            if(entry.shape == target) {
                           
                                DrawingUndoManager undoMan = activity.getDrawingUndoManager();
                                undoMan.attachCurrent();                  
                                // Only the first entry holding the target is removed, from the
                                // sheet it was drawn on, between undo-manager attach and commit.
                                book.getSheetAt(((ShapeEntry)entries.get(j)).index).getShapeGroup().removeShape(target);
                                undoMan.detachCurrent();
                                undoMan.commitEdits();  

                                break;
                            }   
                        }

                        // The local scribble is discarded only when a model shape was also hit.
                        if(shape != null) {
                            shapes.remove(shape); 
                        }
                        
                        invalidate();
                    }

                    handled = true;
                }
                return handled;
            }
        });

        // Double taps are left to the active sheet view; taps confirmed as single are reported as
        // not handled.
        gestureDetector2.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            public final boolean onDoubleTap(MotionEvent arg0) {
                return false;   // not handled
            }
            public final boolean onDoubleTapEvent(MotionEvent e) {
                ViewPlusBookView bookView = activity.getViewPlusBookView();
                return bookView.getActiveSheetView().onDoubleTapEvent(e);
            }
            public final boolean onSingleTapConfirmed(MotionEvent arg0) {
                return false;   // not handled
            }
        });        
    }

    public final void refreshRecognizePreference() {
        boolean trackOnly = CalcPreferences.isShapeRecognitionEnabled(getContext());
        // The recognizer is touched only when the preference actually changed.
        if (trackingOnly != trackOnly) {
            trackingOnly = trackOnly;
            recognizeView.setDisableRecognize(trackingOnly == true? false : true);
        }
    }

    /**
     * Removes every shape the pad drew, on all sheets, between undo-manager attach and commit.
     * Shape-selection-change handling is blocked by events around the removal. Afterwards the
     * shapes are reloaded, the pad repaints and the action is restarted.
     */
    public final void removeAllShapes() {
        DrawingUndoManager undoMan = activity.getDrawingUndoManager();
        undoMan.attachCurrent();

        CVMutableEvent event = CVMutableEvent.create(this, 
                "blockShapeSelectionChange", null, Boolean.valueOf(true));        
        activity.fireEvent(event);        
        
        // A new pendingEntries list receives the removed entries as propertyChange moves them out
        // of entries.
        pendingEntries = new ArrayList();
    
        CVBook book = activity.getBook();
        // The loop runs over a copy, so entries can change during removal without disturbing the
        // iteration.
        ArrayList clones = new ArrayList(entries.size());
        Iterator iter = entries.iterator();
        while(iter.hasNext()) {
            clones.add(iter.next());
        }

        iter = clones.iterator();
        while(iter.hasNext()) {
            ShapeEntry entry = (ShapeEntry)iter.next();            
            book.getSheetAt(entry.index).getShapeGroup().removeShape(entry.shape);
        }
        event = CVMutableEvent.create(this, 
                "blockShapeSelectionChange", null, Boolean.valueOf(false));        
        activity.fireEvent(event);
        
        undoMan.detachCurrent();
        undoMan.commitEdits();  
        
        initShapes();
        
        invalidate();
        
        endSelection();
    }

    public final boolean hasShapes() {
        // Counts entries from every sheet, not only the active one.
        return entries.size() != 0;
    }
}
