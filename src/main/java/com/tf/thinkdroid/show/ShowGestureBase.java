/*
 * Turns touches, keys and wheel turns on the slide views into slide actions. Each touch goes to
 * the scale detector, then the gesture detector, which calls back into this class or its subclass,
 * and zoom changes go to the activity's slide view controller. Making a handler records it as the
 * latest one, and isFlowMode asks only that latest handler's activity.
 */
package com.tf.thinkdroid.show;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The gestures and keys of the slide being read. Touches on the views it listens to go through
 * its gesture detectors; key presses go to {@link #handleKeyCode}, then {@link #handleKeyEvent}.
 * A pinch zooms the slide, a double tap fits it to the window again, and a turn of the mouse
 * wheel moves to the next or the previous slide.
 */
public abstract class ShowGestureBase extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener, View.OnKeyListener, View.OnGenericMotionListener,
        ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Every constructor sets this, so the newest handler replaces the older one.
     */
    private static ShowGestureBase current;
    protected final ShowActivity activity;
    protected final boolean slideNavigator;
    /** when the last fling was handled; flings soon after it are dropped */
    protected long lastFlingTime;
    /** touches starting left of leftEdge (right of rightEdge) may open the slide panel */
    protected float leftEdge, rightEdge;
    /** how far a swipe may stray across its direction */
    protected float swipeTolerance;
    protected boolean singleTapDisabled;
    private final GestureDetector detector;
    private final ScaleGestureDetector scaleDetector;

    protected ShowGestureBase(ShowActivity activity, boolean isSlideNavigator) {
        this.activity = activity;
        this.slideNavigator = isSlideNavigator;
        float density = activity.getResources().getDisplayMetrics().density;
        // 24 and 48 dp become pixels through the density, for example 72 and 144 on a density-3
        // screen. There a 1080-pixel-wide screen puts the right edge at 1008.
        leftEdge = 24 * density;
        rightEdge = activity.getResources().getDisplayMetrics().widthPixels - leftEdge;
        swipeTolerance = 48 * density;
        detector = new GestureDetector(activity, this);
        scaleDetector = new ScaleGestureDetector(activity, this);
        current = this;
    }

    /** whether the screen of the latest handler shows the flow of slides */
    public static boolean isFlowMode() {
        return current != null && current.activity.getFlowMode() != null && current.activity.getFlowMode().flowEnabled;
    }

    public abstract boolean handleKeyCode(int keyCode);

    public abstract boolean handleKeyEvent(KeyEvent event);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector gets every event, whatever the gesture detector then does with it.
        scaleDetector.onTouchEvent(event);
        long before = lastFlingTime;
        // Only a handled up event counts, since that is where a fling ends. A handled down event
        // still makes this return false.
        boolean flung = detector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP;
        // If lastFlingTime was changed while the event was handled, that value is kept; otherwise
        // the time is taken now.
        if (flung && before == lastFlingTime) {
            lastFlingTime = System.currentTimeMillis();
        }
        return flung;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled, and up events return false as not consumed.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // handleKeyEvent is asked only when handleKeyCode declines.
        return handleKeyCode(keyCode) || handleKeyEvent(event);
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        // Only the slide navigator pages by wheel, and not while the flow of slides is shown.
        if (slideNavigator && event.getActionMasked() == MotionEvent.ACTION_SCROLL && !isFlowMode()) {
            float wheel = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            // A negative vertical axis, turning the wheel down, goes forward. The event is
            // consumed only if the slide changed, so a turn at the last slide is not consumed.
            if (wheel < 0) {
                return activity.getSlideSession().next(true, false);
            } else if (wheel > 0) {
                return activity.getSlideSession().previous(true, false);
            }
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        activity.getSlideViewController().fitToWindow(true);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        SlideViewController vc = activity.getSlideViewController();
        // Each step multiplies the current scale by the pinch factor, so steps compound: 1.0 times
        // 1.1 twice gives 1.21.
        vc.setScale(vc.zoomState.scale * detector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // A scale of 0 or below declines the pinch, and then onScale is not called for it.
        return activity.getSlideViewController().zoomState.scale > 0;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Once the pinch ends, the final zoom is shown against the policy's default scale.
        activity.showZoomPercent(activity.getSlideViewController().zoomState.scale,
                activity.getSlideViewController().zoomPolicy.getDefaultScale());
    }
}
