/*
 * Subclasses supply saveUndoState and saveRedoState, and captureRedoState forwards to the latter
 * for the Redoable interface. The selection is kept as copy() returned it when the edit was built.
 * fireEvent and updateView give subclasses the event path and the refresh they use after undo or
 * redo.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcSheet2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * An undoable change of a sheet's layout: it saves the state before and after the change, and
 * lays the sheet out again when it is undone or redone.
 */
public abstract class SheetUndoEdit extends AbstractUndoableEdit implements Redoable {
	private final String name;
	protected final CalcViewPlusActivity activity;
	protected final CalcSheet2 sheet;
	protected final SheetRecalc selection;

	public SheetUndoEdit(String name, CalcViewPlusActivity activity, CalcSheet2 sheet, SheetRecalc selection) {
		this.name = name;
		this.activity = activity;
		this.sheet = sheet;
		this.selection = selection.copy();
	}

	public final CalcViewPlusActivity getActivity() {
		return activity;
	}

	public abstract void saveUndoState();

	public abstract void saveRedoState();

	@Override
	public final void captureRedoState() {
		saveRedoState();
	}

	@Override
	public String getPresentationName() {
		return name;
	}

	/** Hands an event of the sheet to the screen. */
	protected final void fireEvent(Object source, String name, Object oldValue, Object newValue) {
		activity.fireEvent(com.tf.thinkdroid.calcchart.util.CVMutableEvent.create(source, name, oldValue, newValue));
	}

	/** Lays the sheet out and draws it again. */
	protected final void updateView() {
		activity.getViewPlusBookView().getViewport().refresh();
		activity.refreshViews();
	}
}
