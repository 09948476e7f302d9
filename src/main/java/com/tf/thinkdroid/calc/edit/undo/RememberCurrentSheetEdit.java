/*
 * Remembers which sheet was active and where the view was scrolled when the edit was built. On
 * both undo and redo it returns the book view to that sheet and scroll position.
 */
package com.tf.thinkdroid.calc.edit.undo;

import android.os.Bundle;

import com.tf.calc.doc.CalcSheet2;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.edit.view.ViewPlusBookView;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Records the sheet and scroll position.
 */
public class RememberCurrentSheetEdit extends AbstractUndoableEdit {

	private ViewPlusBookView bookView;
	private CVSheet sheet;
	private Bundle viewPortRegion;

	public RememberCurrentSheetEdit(ViewPlusBookView bookView) {
		this.bookView = bookView;
		this.sheet = bookView.getCalcSheetDocument();

		viewPortRegion = new Bundle();
		bookView.saveScroll(viewPortRegion);
	}

	private void restoreView() {
		CalcSheet2 currentSheet = bookView.getCalcSheetDocument();
		// The sheet is switched only when a different one is active; the scroll is restored either
		// way.
		if (currentSheet != sheet) {
			bookView.getCalcDocument().setActiveSheet(currentSheet, sheet.getSheetIndex());
		}
		bookView.restoreScroll(viewPortRegion);
	}

	@Override
	public void undo() {
		super.undo();
		restoreView();
	}

	@Override
	public void redo() {
		super.redo();
		restoreView();
	}

}
