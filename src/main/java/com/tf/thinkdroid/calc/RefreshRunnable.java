/*
 * Runnable that calls refreshViews and then updateState on the activity.
 */
package com.tf.thinkdroid.calc;

/**
 * RefreshRunnable
 * 
 * Refreshes the activity's views.
 */
final class RefreshRunnable implements Runnable {
	private final CalcViewerActivity activity;

	RefreshRunnable(CalcViewerActivity owner) {
		activity = owner;
	}

	@Override
	public final void run() {
		try {
			activity.refreshViews();
			activity.updateState();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
