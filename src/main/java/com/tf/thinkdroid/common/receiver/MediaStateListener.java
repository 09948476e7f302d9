/*
 * Two callbacks, one per event; MediaMountReceiver calls them without any details of the volume.
 */
package com.tf.thinkdroid.common.receiver;

/**
 * Told when a storage volume is mounted or unmounted.
 */
public interface MediaStateListener {

	void onMediaMounted();

	void onMediaUnmounted();
}
