/*
 * Chooses where new comment marks go and records comment text changes as edits that the activity's
 * undo manager can take back. AnchorManager picks a free point along the slide's top by checking
 * the comments already on it, and findAnchor instead places a mark beside a selected shape.
 * prepareEdit closes any edit in progress first. updateText then applies the new text at once and
 * files an edit whose undo and redo swap the text back and forth and ask the comment manager to
 * redraw.
 */
package com.tf.thinkdroid.show.comment;

import android.graphics.RectF;
import android.text.Editable;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.show.doc.ShowComment;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowActivity;

import java.awt.Point;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * The panel that edits the screen's comments: where a new comment's mark goes, and text changes
 * that undo.
 */
public class CommentController {
    public final ShowActivity activity;
    public final AnchorManager anchorManager = new AnchorManager();

    /** places the marks of new comments one after another along the slide's top, in twips */
    public static final class AnchorManager {
        /**
         * The spacing between neighbouring marks; the first mark sits a third of it (150) in from
         * the top left.
         */
        private static final int STEP = 450;

        /** the first place along the top that no comment of the slide holds */
        public Point nextAnchor(Slide slide) {
            Point p = new Point(STEP / 3, STEP / 3);
            // Repeats whole passes until one finds no comment at p, so list order does not matter:
            // with comments at x 600 then 150, the first pass moves p to 600, the second to 1050
            // and the third finds it free. An empty list returns (150, 150); y never changes.
            for (boolean taken = true; taken; ) {
                taken = false;
                for (int i = 0; i < slide.getComments().size(); i++) {
                    if (p.equals(((ShowComment) slide.getComments().get(i)).anchor)) {
                        taken = true;
                        p.x += STEP;
                    }
                }
            }
            return p;
        }

        /** a deleted comment's place is free once the comment has left the slide */
        public void releaseAnchor(ShowComment comment, Point anchor, Slide slide) {
            // Checks identity, not equality: only when the comment holds this very Point does it
            // get its own copy, so later changes to the caller's point no longer reach the
            // comment.
            if (comment.anchor == anchor) {
                comment.anchor = new Point(anchor);
            }
        }
    }

    public CommentController(ShowActivity activity) {
        this.activity = activity;
    }

    /** ends a text edit in progress, so that the comment edit undoes on its own */
    public final void prepareEdit() {
        // The mode state ends its editing before the undo manager closes its own, so whatever the
        // mode commits is filed before the comment edit is added.
        activity.getModeState().endEditing();
        activity.getUndoManager().finishEditing();
    }

    /** beside the top right corner of the first selected shape (twips), or null */
    public final Point findAnchor(ShapeGroup shapes, RectF size) {
        // Scans in shape order and takes the first selected shape; with none selected, or no
        // shapes, the result is null.
        for (int i = 0; i < shapes.getShapeCount(); i++) {
            IShape s = shapes.getShape(i);
            if (s.isSelected()) {
                RectF r = new RectF();
                com.tf.thinkdroid.show.ShapeHelper.getBounds(s, r, 15f);
                // The right and top edges are truncated to int.
                return new Point((int) r.right, (int) r.top);
            }
        }
        return null;
    }

    /** sets the comment's text, as an edit that undoes */
    public final void updateText(final ShowComment comment, Editable text) {
        // The old text is read before setText replaces it, so undo has something to put back.
        final String before = comment.getText(), after = text.toString();
        comment.setText(after);
        activity.getUndoManager().addEdit(new AbstractUndoableEdit() {
            @Override
            public void undo() {
                // The super call comes first because AbstractUndoableEdit throws when the edit
                // cannot be undone, so the text is never changed out of turn.
                super.undo();
                comment.setText(before);
                activity.getCommentManager().refresh();
            }

            @Override
            public void redo() {
                super.redo();
                comment.setText(after);
                activity.getCommentManager().refresh();
            }
        });
    }
}
