package com.tf.thinkdroid.show.comment;

import com.tf.thinkdroid.show.ShowActivity;

/**
 * The panel that edits the screen's comments.
 */
public class CommentController {
    public final ShowActivity activity;

    public CommentController(ShowActivity activity) {
        this.activity = activity;
    }
}
