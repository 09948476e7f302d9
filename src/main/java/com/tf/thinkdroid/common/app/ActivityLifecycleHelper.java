/*
 * Lets code outside an activity store and fetch the balloon PopupWindow that the activity holds.
 */
package com.tf.thinkdroid.common.app;

import android.widget.PopupWindow;

/**
 * An activity that keeps the Dropbox balloon popup across its lifecycle.
 */
public interface ActivityLifecycleHelper {

	void setDropboxBalloon(PopupWindow dropboxBalloon);

	PopupWindow getDropboxBalloon();
}
