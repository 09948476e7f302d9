/*
 * Adds only discardAllEdits to UndoableEditSupport; the grouping comes from that class's own
 * beginUpdate and endUpdate.
 */
package com.tf.thinkdroid.calc.edit.undo;

import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEditSupport;

/**
 * Hands the edits of a view to the histories listening to it, grouping the edits posted between
 * beginUpdate and endUpdate into one.
 */
public class UndoManager extends UndoableEditSupport {

	/** Empties the histories listening to this. */
	public void discardAllEdits() {
		for (UndoableEditListener listener : getUndoableEditListeners()) {
			// Listeners that are not Swing UndoManagers keep their edits.
			if (listener instanceof javax.swing.undo.UndoManager) {
				((javax.swing.undo.UndoManager) listener).discardAllEdits();
			}
		}
	}
}
