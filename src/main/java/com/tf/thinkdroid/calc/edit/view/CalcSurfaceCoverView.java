package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * A cover view on the bookview which consumes every touch
 * and toggles the full screen mode on a single tap.
 */
public class CalcSurfaceCoverView extends View implements GestureDetector.OnGestureListener {
    
    private GestureDetector gestureDetector;

    /**
     * Constructs this view by Java.
     * 
     * @param context the {@link CalcViewPlusActivity}.
     */
    public CalcSurfaceCoverView(Context context) {
        super(context);

        this.gestureDetector = new GestureDetector(context, this);
    }

    /**
     * Constructs this view by XML.
     * 
     * @param ctx the {@link CalcViewPlusActivity}.
     * @param attrs the {@link AttributeSet}.
     */
    public CalcSurfaceCoverView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        
        this.gestureDetector = new GestureDetector(ctx, this);
    }

    /**
     * @inheritDoc
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calculate the current display height and set the measured dimension with the height.
        CalcViewPlusActivity calcContext = (CalcViewPlusActivity) getContext();
        // Height always comes from the activity's display height, ignoring heightMeasureSpec; the
        // context must be a CalcViewPlusActivity.
        int height = calcContext.getDisplayHeight();
        // Width still follows the normal default sizing against the parent's spec.
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, height);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Every touch is consumed whatever the detector reports, so nothing beneath this view
        // receives touches.
        gestureDetector.onTouchEvent(event);
        
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // The return values of these callbacks are ignored, since onTouchEvent consumes every
        // touch anyway.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onLongPress(MotionEvent e) {}
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onShowPress(MotionEvent e) {}

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        ((CalcViewerActivity)getContext()).toggleFullScreenMode();
        // The tap is reported as handled once full screen mode is toggled; the context must be a
        // CalcViewerActivity.
        return true;
    }
}
