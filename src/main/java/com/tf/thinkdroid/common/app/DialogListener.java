/*
 * A single callback that reports the action a dismissed dialog ended with.
 */
package com.tf.thinkdroid.common.app;

/**
 * Told which action a dialog chose when it was dismissed.
 */
public interface DialogListener {

	void dialogDismissed(int action);
}
