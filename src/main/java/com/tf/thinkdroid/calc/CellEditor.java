/*
 * Holds only an editing flag that isEditing and canRunCommand read; prepareUndo clears it exactly
 * as setEditing(false) does.
 */
package com.tf.thinkdroid.calc;

/**
 * Whether the content of the active cell is being edited; an edit ends before an undoable change
 * of the sheet is prepared.
 */
public final class CellEditor {
	private boolean editing;

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	/** Ends the edit, so that the change to come is recorded on its own. */
	public void prepareUndo() {
		editing = false;
	}
}
