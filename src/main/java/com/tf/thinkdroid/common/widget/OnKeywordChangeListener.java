/*
 * Called after every edit of either field, including edits made in code, with the field's whole
 * current text.
 */
package com.tf.thinkdroid.common.widget;

/**
 * Told when the find or the replace keyword of a FinderView changes.
 */
public interface OnKeywordChangeListener {

	void onKeywordChange(CharSequence keyword);

	void onReplaceKeywordChange(CharSequence keyword);
}
