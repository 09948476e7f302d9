/*
 * Called on every check change of an option box, whether the change comes from a touch or from
 * code.
 */
package com.tf.thinkdroid.common.widget;

/**
 * Told when a find option of a FinderView is checked or unchecked, by the id it was added with.
 */
public interface OnOptionsListener {

	void onChangeChecked(int id, boolean checked);
}
