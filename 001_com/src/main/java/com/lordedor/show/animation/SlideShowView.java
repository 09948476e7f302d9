package com.lordedor.show.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.tf.thinkdroid.show.PageLayout;
import com.tf.thinkdroid.show.ShowActivity;

import java.awt.Dimension;

/**
 * The slide show: the current slide drawn to fit the view, on black.
 */
public class SlideShowView extends View {
    private boolean playing;
    private SurfaceView dualView;
    private int dualWidth, dualHeight;

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFF000000);
        ShowActivity activity = (ShowActivity) getContext();
        int index = activity.getSlideSession() == null ? -1 : activity.getSlideSession().currentIndex;
        Dimension size = PageLayout.getInstance().getSlideSize();
        float scale = Math.min((float) getWidth() / size.width, (float) getHeight() / size.height);
        int w = Math.round(size.width * scale), h = Math.round(size.height * scale);
        int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        if (index >= 0) {
            activity.getSlideViewPool().drawSlide(canvas, new Rect(left, top, left + w, top + h), index, true);
        }
    }

    public void redraw() {
        invalidate();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void resume() {
        setPlaying(true);
        invalidate();
    }

    /** the next slide of the show */
    public void moveToNext() {
        ((ShowActivity) getContext()).getSlideSession().next(false, true);
        invalidate();
    }

    /** ends the show */
    public void stopSlideShow() {
        setPlaying(false);
        ((ShowActivity) getContext()).exitSlideShow();
    }

    public void stop() {
        setPlaying(false);
    }

    public void setDualView(SurfaceView view) {
        dualView = view;
    }

    public void setDualViewWidth(int width) {
        dualWidth = width;
    }

    public void setDualViewHeight(int height) {
        dualHeight = height;
    }
}
