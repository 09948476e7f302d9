/*
 * Listens for state changes and asks the comment manager to redraw; every event, whatever it is,
 * leads to a redraw.
 */
package com.tf.thinkdroid.show.comment;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

/**
 * Draws the comments again when another comment is selected.
 */
public final class CommentStateListener implements StateChangeListener {
    private final ShowActivity activity;

    public CommentStateListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void stateChanged(StateChangeEvent event) {
        activity.getCommentManager().refresh();
    }
}
