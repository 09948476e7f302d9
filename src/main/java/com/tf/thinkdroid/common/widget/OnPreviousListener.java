/*
 * Fired only by FinderView's previous button, which has no keyboard shortcut.
 */
package com.tf.thinkdroid.common.widget;

/**
 * A listener of a FinderView.
 */
public interface OnPreviousListener {

	void onPrevious();
}
