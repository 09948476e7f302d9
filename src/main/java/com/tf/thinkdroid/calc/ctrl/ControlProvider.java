/*
 * Subclasses fill the controls array in createControls. updateAll() walks that array and skips
 * null slots.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Holds the controls of a spreadsheet screen by index.
 */
public abstract class ControlProvider {
	protected CalcControl[] controls;

	public ControlProvider(CalcViewerActivity activity) {
		// This runs from the superclass constructor, so a subclass's own fields are still unset
		// while createControls runs.
		createControls(activity);
	}

	protected abstract void createControls(CalcViewerActivity activity);

	/** The control at the index, or null for an empty slot. */
	public final CalcControl getControl(int index) {
		// Indexes out of range give null rather than throwing.
		return index >= 0 && index < controls.length ? controls[index] : null;
	}

	/** Updates every control. */
	public final void updateAll() {
		for (CalcControl control : controls) {
			if (control != null) {
				control.update();
			}
		}
	}
}
