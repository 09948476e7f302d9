/*
 * Call captureRedoState only after the change has been made.
 */
package com.tf.thinkdroid.calc.edit.undo;

/**
 * An edit that records the state after its change, to redo it.
 */
public interface Redoable {
	void captureRedoState();
}
