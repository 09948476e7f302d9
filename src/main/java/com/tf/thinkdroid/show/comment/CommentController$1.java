/*
 * A task that holds the controller, the document and the new comment. When run, it asks the slide
 * session to select the comment by its id.
 */
package com.tf.thinkdroid.show.comment;

import com.tf.show.doc.ShowComment;
import com.tf.thinkdroid.show.doc.DocumentWrapper;

/**
 * Selects a comment just added, once the edit that added it is closed.
 */
public final class CommentController$1 implements Runnable {
    private final CommentController panel;
    private final DocumentWrapper document;
    private final ShowComment comment;

    public CommentController$1(CommentController panel, DocumentWrapper document, ShowComment comment) {
        this.panel = panel;
        this.document = document;
        this.comment = comment;
    }

    @Override
    public void run() {
        // With a null holder the task does nothing.
        if (document.holder != null) {
            panel.activity.getSlideSession().selectComment(comment.getId(), true);
        }
    }
}
