/*
 * Records a note change as an undoable edit. The old note is read from the slide when the edit is
 * constructed, and the new one is kept as given. Undo and redo hand the matching text to the slide
 * session, passing this edit as the source.
 */
package com.tf.thinkdroid.show.undo;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowViewerActivity;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * A change of a slide's notes, made before the new text is set: undo puts the old text back.
 */
public final class ShowNoteEdit extends AbstractUndoableEdit {
    private static final long serialVersionUID = 1L;
    private final ShowViewerActivity activity;
    private final Slide slide;
    private final String before, after;

    public ShowNoteEdit(ShowViewerActivity activity, Slide slide, String note) {
        this.activity = activity;
        this.slide = slide;
        // Must run before the slide's note changes, or before and after would hold the same text.
        this.before = slide.getNoteText();
        this.after = note;
    }

    @Override
    public void undo() {
        // The superclass call checks and flips the edit's undo state first, and throws
        // CannotUndoException if undo is not allowed, before the note is touched.
        super.undo();
        activity.getSlideSession().setNote(this, slide, before);
    }

    @Override
    public void redo() {
        super.redo();
        activity.getSlideSession().setNote(this, slide, after);
    }
}
