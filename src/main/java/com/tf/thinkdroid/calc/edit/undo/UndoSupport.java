/*
 * PasteAction calls beginUpdate before editing and endUpdate in a finally block, so every begin
 * meets its end even when the change fails.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;

import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

/**
 * A view whose edits are undoable. beginUpdate() opens a group of edits and endUpdate() closes it;
 * the edits posted between them reach the listeners as one.
 */
public interface UndoSupport {
	void beginUpdate();

	void endUpdate();

	void postEdit(UndoableEdit edit);

	void addUndoableEditListener(UndoableEditListener listener);

	void removeUndoableEditListener(UndoableEditListener listener);

	void clearUndoHistory();

	CalcDocument getCalcDocument();

	CalcSheet2 getCalcSheetDocument();

	boolean isViewerMode();

	void restoreLastActiveSheet();
}
