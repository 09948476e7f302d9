/*
 * An undoable edit for a comment that was added (added true) or deleted (added false). Undo and
 * redo both go through apply, which puts the comment onto its slide or takes it off and then sets
 * the session's comment selection. Undo restores the selection from before the edit, and redo
 * selects the added comment or nothing.
 */
package com.tf.thinkdroid.show.comment;

import com.tf.show.doc.ShowComment;
import com.tf.thinkdroid.show.ShowActivity;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * The adding (or the deleting) of a comment: undo takes it away (or puts it back) and selects
 * the comment that was selected before.
 */
public final class ShowCommentEdit extends AbstractUndoableEdit {
    private static final long serialVersionUID = 1L;
    private final ShowActivity activity;
    private final boolean added;
    private final ShowComment selected;
    private final ShowComment comment;

    public ShowCommentEdit(ShowActivity activity, boolean added, ShowComment selected, ShowComment comment) {
        this.activity = activity;
        this.added = added;
        this.selected = selected;
        this.comment = comment;
    }

    @Override
    public void undo() {
        super.undo();
        // For an added comment undo removes it; for a deleted one undo puts it back. Either way
        // the comment selected before returns.
        apply(!added, selected);
    }

    @Override
    public void redo() {
        super.redo();
        // Redoing an add selects the comment again; redoing a delete selects nothing (id 0).
        apply(added, added ? comment : null);
    }

    private void apply(boolean add, ShowComment select) {
        if (add) {
            comment.slide.addComment(comment);
        } else {
            comment.slide.removeComment(comment);
        }
        // A null comment maps to id 0, the same id that CommentManager.clearSelection passes.
        activity.getSlideSession().selectComment(select == null ? 0 : select.getId(), true);
    }
}
