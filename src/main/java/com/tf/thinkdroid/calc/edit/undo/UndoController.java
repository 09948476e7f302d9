/*
 * canUndo and canRedo let callers check before calling undo or redo.
 */
package com.tf.thinkdroid.calc.edit.undo;

/**
 * The history of the edits of a screen, which undoes and redoes them.
 */
public interface UndoController {
	boolean canUndo();

	boolean canRedo();

	void undo();

	void redo();
}
