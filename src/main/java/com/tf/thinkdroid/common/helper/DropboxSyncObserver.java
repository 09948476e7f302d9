/*
 * Registers itself with the content resolver for the Dropbox login uri. On each change
 * notification it invalidates the activity's options menu, so the menu is prepared again.
 * Notifications arrive through the handler given to the constructor, and the owner pairs register
 * with unregister.
 */
package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;

/**
 * Watches the Dropbox login state while registered, and has the activity's options menu, which
 * offers Dropbox sharing to a logged-in user, prepared again when it changes.
 */
public class DropboxSyncObserver extends ContentObserver {

	private final Activity activity;

	public DropboxSyncObserver(Handler handler, Activity activity) {
		super(handler);
		this.activity = activity;
	}

	public void register() {
		// Passing false for notifyForDescendants means only changes notified for that exact uri
		// arrive, not changes for uris below it.
		activity.getContentResolver().registerContentObserver(
				Uri.parse(ActionFrameWorkActivity.DROPBOX_LOGIN_PROVIDER), false, this);
	}

	public void unregister() {
		activity.getContentResolver().unregisterContentObserver(this);
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.invalidateOptionsMenu();
	}
}
