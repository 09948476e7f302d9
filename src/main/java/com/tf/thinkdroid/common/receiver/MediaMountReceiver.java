/*
 * Compares the broadcast's action with the mounted and unmounted actions and calls the matching
 * listener method; any other action is ignored. The intent filter the receiver is registered with
 * decides which actions arrive at all.
 */
package com.tf.thinkdroid.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the media mount and unmount broadcasts on to a MediaStateListener.
 */
public class MediaMountReceiver extends BroadcastReceiver {
	private final MediaStateListener listener;

	public MediaMountReceiver(MediaStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
			listener.onMediaMounted();
		} else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {
			listener.onMediaUnmounted();
		}
	}
}
