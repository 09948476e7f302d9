/*
 * Extends the Swing undo manager with an optional group. begin opens a CompoundEdit, addEdit
 * routes edits into it while it is in progress and straight into the history otherwise, and end
 * closes the group and adds it as one entry. Every edit that enters through addEdit marks the
 * document info as modified when there is one. It then calls updateState, which calls
 * onSlideFocusChanged(true) on the activity.
 */
package com.tf.thinkdroid.show.undo;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.text.SelectableRootView;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * The undo history of a presentation; the edits between begin and end undo as one. As a
 * listener of a text document it takes the document's edits. The undo and redo items follow the
 * history after each edit that enters it.
 */
public class UndoManager extends javax.swing.undo.UndoManager {
    private static final long serialVersionUID = 1L;
    public final ShowActivity activity;
    /** the group of edits being made, while there is one */
    public CompoundEdit pendingEdit;
    /** true while an undo or a redo runs */
    public boolean undoing, redoing;

    /** groups the edits made through it: begin, end, then commit gives them to the history */
    public final class Compound {
        public void begin() {
            UndoManager.this.begin();
        }

        /**
         * Stops the group from taking edits but leaves it pending, so until commit addEdit sends
         * new edits straight to the history.
         */
        public void end() {
            if (pendingEdit != null) {
                pendingEdit.end();
            }
        }

        public void commit() {
            UndoManager.this.end();
        }
    }

    public final Compound compoundEdit = new Compound();

    public UndoManager(ShowActivity activity) {
        this.activity = activity;
    }

    public final void begin() {
        // Replaces any group still pending without adding it to the history, so call end or
        // finishEditing first to keep its edits.
        pendingEdit = new CompoundEdit();
    }

    public final void end() {
        CompoundEdit edit = pendingEdit;
        // Cleared first, so edits arriving after end go to the history and a second end does
        // nothing.
        pendingEdit = null;
        if (edit != null) {
            if (edit.isInProgress()) {
                edit.end();
            }
            // Uses the superclass directly, which adds the group as one entry without marking the
            // document modified again.
            super.addEdit(edit);
            updateState();
        }
    }

    @Override
    public synchronized boolean addEdit(UndoableEdit edit) {
        // While a group is open the edit joins it. The result is whatever the group or the history
        // answers.
        boolean added = pendingEdit != null && pendingEdit.isInProgress() ? pendingEdit.addEdit(edit) : super.addEdit(edit);
        if (activity.getDocumentInfo() != null) {
            activity.getDocumentInfo().setModified(true);
        }
        updateState();
        return added;
    }

    /** closes a group left open, so that undo takes it whole */
    public final void finishEditing() {
        if (pendingEdit != null) {
            end();
        }
    }

    /** shows the text being edited again after an undo */
    public final void resumeEditing() {
        activity.getModeState().refresh();
    }

    /** keeps the selection of the text being edited within its text */
    public final void syncSelection() {
        activity.getModeState().updateText();
    }

    public final void afterUndo(String name, SelectableRootView root) {
        afterChange();
    }

    public final void afterRedo(String name, SelectableRootView root) {
        afterChange();
    }

    /** the slide shows the changed document, and the undo and redo items follow the history */
    private void afterChange() {
        Slide slide = activity.getCurrentSlide();
        if (slide != null) {
            activity.getSlideSession().fireSlideUpdated(slide);
        }
        updateState();
    }

    public final void updateState() {
        activity.onSlideFocusChanged(true);
    }
}
