package com.tf.thinkdroid.calc;

/**
 * SearchRunnable
 * 
 * Runs a search of the {@link FindController}.
 * In reverse mode the whole workbook is searched, otherwise only the active sheet.
 */
final class SearchRunnable implements Runnable {
	
	private final FindController owner;
	
	SearchRunnable(FindController owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Runs on the search thread, and each result reaches the UI thread through postFindResult.
		// Once a match has been shown, selectionMade keeps later searches from restarting at the
		// view offsets.
		if (owner.reverse) {
			this.owner.postFindResult(this.owner.findInWorkbook(this.owner.keyword));
			this.owner.setSelectionMode(true);
		} else {
			this.owner.postFindResult(this.owner.selectionMade ? this.owner.findInCurrentSheet(this.owner.keyword) : this.owner.findInActiveSheet(this.owner.keyword));
		}
	}
}
