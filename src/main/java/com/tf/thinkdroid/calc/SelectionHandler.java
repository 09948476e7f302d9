/*
 * Keeps the sheet given by setSheet, and refresh pushes that sheet's selection to the book view's
 * selection view; setSelectionMode keeps its flag and the book view in step.
 */
package com.tf.thinkdroid.calc;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.view.BookView;

/**
 * Follows the cell selection of the sheet on screen, and whether the selection mode, in which
 * drags extend the selection, is on.
 */
public final class SelectionHandler {
	private final CalcViewerActivity activity;
	private CVSheet sheet;
	/**
	 * Writing this field directly skips the book view; setSelectionMode updates both.
	 */
	public boolean selectionMode;

	public SelectionHandler(CalcViewerActivity activity) {
		this.activity = activity;
	}

	public void setSheet(CVSheet sheet) {
		this.sheet = sheet;
	}

	/** Shows the sheet's selection again. */
	public void refresh() {
		BookView view = activity.getBookView();
		// Does nothing before setSheet or while the book view has no selection view.
		if (sheet != null && view.selectionView != null) {
			view.selectionView.setRange(sheet.getSelection());
		}
	}

	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
		activity.getBookView().setSelectionMode(selectionMode);
	}
}
