/*
 * FinderView calls it whenever its find field gains or loses focus, before the keyboard listeners.
 */
package com.tf.thinkdroid.common.widget;

/**
 * A listener of a FinderView.
 */
public interface OnEditTextFocusListener {

	void onFocusChanged(boolean hasFocus);
}
