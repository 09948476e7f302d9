/*
 * Called from CalcControl.update() with no value, so listeners must ask the control again.
 */
package com.tf.thinkdroid.calc.ctrl;

/**
 * Hears when a control it depends on may have changed its state.
 */
public interface ControlListener {
	void updateActionState();
}
