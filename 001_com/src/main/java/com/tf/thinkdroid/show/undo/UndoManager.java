package com.tf.thinkdroid.show.undo;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * The undo history of a presentation; the edits between begin and end undo as one.
 */
public class UndoManager extends javax.swing.undo.UndoManager {
    private static final long serialVersionUID = 1L;
    /** the group of edits being made, while there is one */
    private CompoundEdit group;

    /** groups the edits made through it: begin, end, then commit gives them to the history */
    public final class Compound {
        public void begin() {
            UndoManager.this.begin();
        }

        public void end() {
            if (group != null) {
                group.end();
            }
        }

        public void commit() {
            UndoManager.this.end();
        }
    }

    public final Compound compoundEdit = new Compound();

    public final void begin() {
        group = new CompoundEdit();
    }

    public final void end() {
        CompoundEdit edit = group;
        group = null;
        if (edit != null) {
            if (edit.isInProgress()) {
                edit.end();
            }
            super.addEdit(edit);
        }
    }

    @Override
    public synchronized boolean addEdit(UndoableEdit edit) {
        return group != null && group.isInProgress() ? group.addEdit(edit) : super.addEdit(edit);
    }
}
