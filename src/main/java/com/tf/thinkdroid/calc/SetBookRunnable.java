package com.tf.thinkdroid.calc;

import com.tf.cvcalc.doc.CVSheet;

/**
 * SetBookRunnable
 * 
 * Passes a sheet to the activity's selection handler and refreshes it.
 */
final class SetBookRunnable implements Runnable {

	private final CalcViewerActivity activity;
	private final CVSheet book;

	SetBookRunnable(CalcViewerActivity mActivity, CVSheet book) {
		activity = mActivity;
		this.book = book;
	}

	@Override
	public final void run() {
		// A NullPointerException here is logged and ends the update without being rethrown.
		try {
			activity.selectionHandler.setSheet(book);
			activity.selectionHandler.refresh();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
