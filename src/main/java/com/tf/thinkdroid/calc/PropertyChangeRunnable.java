package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.beans.PropertyChangeEvent;

/**
 * A cheap way to pass a property change on the UI thread.
 * 
 */
final class PropertyChangeRunnable implements Runnable {
	
	private final CalcViewerActivity activity;
	private final CVMutableEvent event;

	PropertyChangeRunnable(CalcViewerActivity activity, PropertyChangeEvent evt) {
		this.activity = activity;
		// The event is copied into a pooled CVMutableEvent at construction and recycled after run,
		// so each instance may run only once.
		this.event = CVMutableEvent.obtain(evt.getSource(), evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
	}

	@Override
	public final void run() {
		activity.propertyChange(event);
		event.recycle();
	}
}
