/*
 * One factory method; the popup tab decides when to call it.
 */
package com.tf.thinkdroid.common.spopup;

import android.view.View;

/**
 * Makes the content view of a popup tab when the tab is shown.
 */
public interface ViewProvider {

	View getView();
}
