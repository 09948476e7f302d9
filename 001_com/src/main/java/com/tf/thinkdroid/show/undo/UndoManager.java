package com.tf.thinkdroid.show.undo;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * The undo history of a presentation; the edits between begin and end undo as one.
 */
public class UndoManager extends javax.swing.undo.UndoManager {
    private static final long serialVersionUID = 1L;
    public CompoundEdit compoundEdit;

    public final void begin() {
        compoundEdit = new CompoundEdit();
    }

    public final void end() {
        CompoundEdit edit = compoundEdit;
        compoundEdit = null;
        if (edit != null) {
            edit.end();
            super.addEdit(edit);
        }
    }

    @Override
    public synchronized boolean addEdit(UndoableEdit edit) {
        return compoundEdit != null ? compoundEdit.addEdit(edit) : super.addEdit(edit);
    }
}
