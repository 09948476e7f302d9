/*
 * ActionBarManager ignores the returned boolean and applies the item states right after this call.
 */
package com.tf.thinkdroid.common.widget;

/**
 * Told each time the ActionBarManager prepares the options menu, before the items' states are
 * applied, so it can set them.
 */
public interface ActionBarListener {

	boolean onPrepareOptionsMenu(ActionBarManager actionbar);
}
