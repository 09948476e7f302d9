/*
 * FinderView calls it when the find field gains focus, after the focus listener.
 */
package com.tf.thinkdroid.common.widget;

/**
 * A listener of a FinderView.
 */
public interface OnKeyboardOpenListener {

	void onKeyboardOpen();
}
