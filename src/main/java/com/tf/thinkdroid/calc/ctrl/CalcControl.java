/*
 * Controls are polled, not pushed. isSatisfied() asks the subclass's isEnabled() on every call,
 * and update() only tells the registered listeners to ask again.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

import java.util.ArrayList;

/**
 * A condition of the spreadsheet screen (writable, undo available, ...) that actions depend on.
 * update() tells the actions listening to it to check their state again.
 */
public abstract class CalcControl {
	protected CalcViewerActivity activity;
	private final ArrayList<ControlListener> listeners = new ArrayList<ControlListener>();

	public CalcControl(CalcViewerActivity activity) {
		this.activity = activity;
	}

	protected abstract boolean isEnabled();

	public final boolean isSatisfied() {
		return isEnabled();
	}

	public final void addListener(ControlListener listener) {
		// A listener that is already present (by equals) is not added twice, so it gets one call
		// per update.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final void update() {
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).updateActionState();
		}
	}
}
