/*
 * A scroll view holding the slide flow that tracks a zoom level for it and tells registered views
 * to redraw whenever it scrolls. Zooming leaves fit mode, clamps the factor and asks the flow to
 * lay itself out again, and the flow reads the zoom back through getZoom. scrollToCurrent moves
 * the current slide's row to the top and sets scrolledToCurrent, and any later scroll clears it
 * again.
 */
package com.tf.thinkdroid.show.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;

import java.util.ArrayList;

/**
 * The scroll view of the flow of slides. It scrolls the current slide into sight on request
 * and tells its listeners when it scrolls, so that they draw what came into sight.
 */
public class FlowViewScroller extends ScrollView {
    private FlowSlideView target;
    private final ArrayList listeners = new ArrayList();
    /**
     * True just after scrollToCurrent and false after any scroll since then.
     */
    public boolean scrolledToCurrent;
    private boolean fitMode = true;
    private float zoom = 1f;

    public FlowViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollTarget(FlowSlideView view) {
        target = view;
    }

    public final void addEventListener(View listener) {
        listeners.add(listener);
    }

    public final void setFastScrollEnabled(boolean enabled) {
        setVerticalScrollBarEnabled(enabled);
        setScrollbarFadingEnabled(!enabled);
    }

    /** whether the flow was never laid out at this scroller's size */
    public final boolean needsLayout() {
        // True with no target, when the target's width differs from this scroller's, or when a
        // layout is already requested.
        return target == null || target.getWidth() != getWidth() || isLayoutRequested();
    }

    public final void scrollToCurrent() {
        if (target != null) {
            int index = ((ShowActivity) getContext()).getSlideSession().currentIndex;
            if (index >= 0) {
                Rect r = new Rect();
                target.getSlideRect(index, r);
                // Clamped at 0 so a slide rectangle never asks for a negative scroll.
                scrollTo(0, Math.max(0, r.top));
            }
        }
        // Set after scrollTo, because a scroll that moves the view runs onScrollChanged, which
        // clears the flag. It is set even when there was no target or no current slide.
        scrolledToCurrent = true;
    }

    /** in fit mode the flow takes the scroller's width at zoom 1 */
    public final void setFitMode(boolean fit) {
        fitMode = fit;
        if (fit) {
            resetZoom();
        }
    }

    /** zooms the flow by the factor about the point */
    public final void zoomTo(float factor, int x, int y) {
        fitMode = false;
        // Multiplies onto the current zoom and keeps the result within 0.5 to 3: 2.5 times 1.5
        // gives 3.75, which becomes 3. The x and y arguments are not used here.
        zoom = Math.max(0.5f, Math.min(3f, zoom * factor));
        if (target != null) {
            target.updateZoom();
        }
    }

    public final void resetZoom() {
        zoom = 1f;
    }

    public final float getZoom() {
        // In fit mode the flow sees 1 whatever the stored zoom is.
        return fitMode ? 1f : zoom;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any scroll, including the one scrollToCurrent makes, clears the flag; scrollToCurrent
        // sets it again afterwards.
        scrolledToCurrent = false;
        for (int i = 0; i < listeners.size(); i++) {
            ((View) listeners.get(i)).invalidate();
        }
    }
}
