/*
 * Connects a flow view to the activity: it counts the open document's slides, reports and changes
 * the current slide through the slide session, and draws each thumbnail with the activity's slide
 * view pool.
 */
package com.tf.thinkdroid.show.common.view.flow;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.doc.DocumentHolder;

/**
 * Gives a flow view the slides of the open presentation and draws them.
 */
public class FlowSlideAdapter {
    protected final ShowActivity activity;
    protected final FlowSlideView view;

    public FlowSlideAdapter(ShowActivity activity, FlowSlideView view) {
        this.activity = activity;
        this.view = view;
    }

    public int getCount() {
        // No session, or a session whose document holder is null, counts as 0 slides.
        DocumentHolder holder = activity.getSlideSession() == null ? null : activity.getSlideSession().getDocumentRef().holder;
        return holder == null ? 0 : holder.getSlideCount();
    }

    public int getCurrentIndex() {
        // Unlike getCount, this expects a slide session to exist.
        return activity.getSlideSession().currentIndex;
    }

    /** draws the slide of the index into the rectangle */
    public void draw(Canvas canvas, int index, Rect bounds) {
        activity.getSlideViewPool().drawSlide(canvas, bounds, index, true);
    }

    /** makes the slide of the index current */
    public void select(int index) {
        activity.getSlideSession().selectSlide(index, false, false, false, true);
    }
}
