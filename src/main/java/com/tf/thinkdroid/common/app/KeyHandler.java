/*
 * Fixes the public onKeyDown entry point and sends every key to the subclass's handleKeyDown,
 * which alone decides whether the key is consumed.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Handles the key presses that an activity hands on from its onKeyDown.
 */
public abstract class KeyHandler {

	protected final Activity activity;

	protected KeyHandler(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @return true if the key was consumed.
	 */
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Because this is final, subclasses can change key handling only through handleKeyDown.
		return handleKeyDown(keyCode, event);
	}

	protected abstract boolean handleKeyDown(int keyCode, KeyEvent event);
}
