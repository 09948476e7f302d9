/*
 * Holds the resources that comment-mark sizes scale with; another part of the program sets the
 * static field.
 */
package com.tf.thinkdroid.show.comment;

import android.content.res.Resources;

/**
 * The look of comment marks: the screen's resources for their size.
 */
public final class CommentStyles {
    public static Resources resources;

    private CommentStyles() {
    }

    /** the side of a comment mark in pixels */
    public static float markSize() {
        // 20 density-independent pixels: at density 2 that is 40 px, and with no resources set it
        // is 20 px.
        return 20 * (resources == null ? 1f : resources.getDisplayMetrics().density);
    }
}
