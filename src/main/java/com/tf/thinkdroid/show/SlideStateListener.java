/*
 * Moves slide state events onto the UI thread and picks the work by the type of the event's
 * detail.
 */
package com.tf.thinkdroid.show;

import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

/**
 * Hears of slide changes and hands each to the screen on the UI thread: a move to another slide
 * changes the shown slide, a change of one slide draws it again.
 */
final class SlideStateListener implements StateChangeListener {
    final ShowActivity activity;

    SlideStateListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void stateChanged(final StateChangeEvent event) {
        // An Integer detail is a change within one slide: the new value, cast to Integer, names
        // the slide that the view pool redraws. Any other detail goes to SlideChangeTask, which
        // gets this listener and the event.
        if (event.getDetail() instanceof Integer) {
            activity.postOnUi(new Runnable() {
                @Override
                public void run() {
                    activity.getSlideViewPool().refreshSlide(((Integer) event.getNewValue()).intValue());
                }
            });
        } else {
            activity.postOnUi(new SlideChangeTask(this, event));
        }
    }
}
