/*
 * Paints one comment mark into the given bounds: a filled box with a darker border, and the
 * author's short name over it when the document can supply an author.
 */
package com.tf.thinkdroid.show.comment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tf.show.doc.AbbreviatedName;
import com.tf.show.doc.ShowComment;
import com.tf.thinkdroid.show.widget.SlideView;

/**
 * Draws comment marks: a yellow box with the author's initials.
 */
public class CommentRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommentRenderer() {
    }

    public CommentRenderer(SlideView view) {
    }

    public void draw(Canvas canvas, ShowComment comment, RectF bounds) {
        // The fill comes before the stroke, so the border lies on top of the box. The one Paint is
        // shared by every call, so each setting is made again each time.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFE070);
        canvas.drawRect(bounds, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF806000);
        canvas.drawRect(bounds, paint);
        // With no document there is no author to look up, and the mark stays without initials.
        AbbreviatedName author = comment.slide.showDoc == null ? null : comment.slide.showDoc.getAuthor(comment.authorIndex);
        if (author != null) {
            paint.setStyle(Paint.Style.FILL);
            // The text is 60% of the box height, with its baseline a quarter of the height above
            // the bottom and 2 px in from the left: for a 20 px box that is 12 px text with its
            // baseline 5 px up. The color set for the border is still in force here.
            paint.setTextSize(bounds.height() * 0.6f);
            canvas.drawText(author.shortName, bounds.left + 2, bounds.bottom - bounds.height() * 0.25f, paint);
        }
    }
}
