/*
 * Keeps a name, the screen, the sheet and a selection alongside the list of edits in CompoundEdit,
 * which must be filled before captureUndoState.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcSheet2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;

import javax.swing.undo.CompoundEdit;

/**
 * An undoable change of a sheet made of several edits, with the selection it was made on.
 */
public class SheetCompoundUndoEdit extends CompoundEdit {
	private final String name;
	protected final CalcViewPlusActivity activity;
	protected final CalcSheet2 sheet;
	protected SheetRecalc selection;

	public SheetCompoundUndoEdit(String name, CalcViewPlusActivity activity, CalcSheet2 sheet, SheetRecalc selection) {
		this.name = name;
		this.activity = activity;
		this.sheet = sheet;
		this.selection = selection;
	}

	/** Keeps the selection as it is before the change, to give it back on undo and redo. */
	public void captureUndoState() {
		selection = selection.copy();
		// end() closes the compound edit, and CompoundEdit refuses any addEdit after that, so all
		// edits must be added before this call.
		end();
	}

	@Override
	public String getPresentationName() {
		return name;
	}
}
