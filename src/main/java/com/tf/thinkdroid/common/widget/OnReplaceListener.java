/*
 * Both buttons sit in the replace row, so they can only be pressed while it is visible.
 */
package com.tf.thinkdroid.common.widget;

/**
 * Told when the replace or replace-all button of a FinderView is pressed.
 */
public interface OnReplaceListener {

	void onReplace();

	void onReplaceAll();
}
