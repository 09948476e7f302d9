/*
 * Maps a comment's anchor to a square mark whose size comes from the comment styles, placed at the
 * scaled anchor position.
 */
package com.tf.thinkdroid.show.comment;

import android.graphics.RectF;

import com.tf.show.doc.ShowComment;

/**
 * Where a comment's mark lies on a slide view.
 */
public final class CommentBounds {
    private CommentBounds() {
    }

    /** the mark at the comment's anchor at the scale, in out or a new rectangle */
    public static RectF computeBounds(ShowComment comment, RectF out, float scale) {
        RectF r = out == null ? new RectF() : out;
        // A missing anchor puts the mark at the origin. Example: anchor x 300 at scale 2 gives 300
        // * 2 / 15 = 40. Only the position is scaled, never the mark size.
        float x = comment.anchor == null ? 0 : comment.anchor.x * scale / 15f;
        float y = comment.anchor == null ? 0 : comment.anchor.y * scale / 15f;
        r.set(x, y, x + CommentStyles.markSize(), y + CommentStyles.markSize());
        return r;
    }
}
