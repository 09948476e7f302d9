/*
 * Redraws the current slide view when comments change, and drops the comment selection while
 * clearing the inherited active flag.
 */
package com.tf.thinkdroid.show.comment;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.SlideView;

/**
 * The comments of the screen's current slide: drawn again on refresh, unselected on request.
 */
public class CommentManager extends CommentController2 {
    private final ShowActivity activity;

    public CommentManager(ShowActivity activity) {
        this.activity = activity;
    }

    public void refresh() {
        // A negative currentIndex means no slide is current, so there is no view to redraw.
        if (activity.getSlideSession() != null && activity.getSlideSession().currentIndex >= 0) {
            activity.getCurrentSlideView().invalidate();
        }
    }

    public void clearSelection() {
        if (activity.getSlideSession() != null) {
            // Id 0 is also what ShowCommentEdit passes when no comment is to be selected.
            activity.getSlideSession().selectComment(0, true);
        }
        deactivate();
    }
}
