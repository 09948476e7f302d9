/*
 * Every method addresses an item by its menu item id, and none reads state back, so callers keep
 * their own record of what they set.
 */
package com.tf.thinkdroid.common.widget;

/**
 * Sets the state of options menu and action bar items by item id.
 */
public interface OptionsMenuController {

	/**
	 * Sets a value shown by the item, such as its icon's drawable id.
	 */
	void setValue(int itemId, int value);

	void setChecked(int itemId, boolean checked);

	void setEnabled(int itemId, boolean enabled);

	/**
	 * @param visibility View.VISIBLE, View.INVISIBLE or View.GONE; only VISIBLE shows the item.
	 */
	void setVisibility(int itemId, int visibility);

	void setShowAsAction(int itemId, boolean asAction);
}
