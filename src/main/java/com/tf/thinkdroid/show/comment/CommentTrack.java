/*
 * A tracker over a slide view that finds the comment mark under a touch, selects it, and draws a
 * frame around the selected comment. commentAt maps a point to a comment by computing each mark's
 * bounds at the view's scale. onDown claims a gesture only when it starts on a mark, so other
 * touches pass on to other handlers. A tap on a mark also activates the shared comment flag, when
 * a controller has been given.
 */
package com.tf.thinkdroid.show.comment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tf.show.doc.ShowComment;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.SlideView;

import java.util.List;

/**
 * The track of a slide view's comments: a tap on a mark selects its comment, which is framed.
 */
public class CommentTrack extends Tracker {
    private final CommentRenderer renderer;
    /**
     * May stay null; taps then select without touching any flag.
     */
    private CommentController2 controller;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommentTrack(ShowActivity activity, CommentRenderer renderer) {
        super(activity);
        this.renderer = renderer;
    }

    public final void setController(CommentController2 controller) {
        this.controller = controller;
    }

    /**
     * Walks the slide's comments from last to first, so where marks overlap, the one later in the
     * list wins. It returns null when the view is not a slide view, when it has no slide, or when
     * no mark holds the point.
     */
    private ShowComment commentAt(float x, float y) {
        if (!(view instanceof SlideView)) {
            return null;
        }
        SlideView sv = (SlideView) view;
        Slide slide = sv.getSlide();
        List comments = slide == null ? null : slide.getComments();
        RectF r = new RectF();
        for (int i = comments == null ? -1 : comments.size() - 1; i >= 0; i--) {
            ShowComment c = (ShowComment) comments.get(i);
            // Fills r in place at the view's scale; draw below passes null instead and uses the
            // returned rectangle.
            CommentBounds.computeBounds(c, r, sv.getScale());
            if (r.contains(x, y)) {
                return c;
            }
        }
        return null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false for a touch outside every mark leaves that gesture to other handlers.
        return commentAt(e.getX(), e.getY()) != null;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        ShowComment c = commentAt(e.getX(), e.getY());
        // Called even when nothing was hit, so a tap off the marks passes null to select.
        select(c);
        if (controller != null && c != null) {
            controller.activate();
        }
        return c != null;
    }

    @Override
    public void draw(Canvas canvas) {
        // A frame is drawn only when the selection is a comment and the view is a slide view.
        if (selectedObject instanceof ShowComment && view instanceof SlideView) {
            RectF r = CommentBounds.computeBounds((ShowComment) selectedObject, null, ((SlideView) view).getScale());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(0xFF2060E0);
            canvas.drawRect(r, paint);
        }
    }
}
