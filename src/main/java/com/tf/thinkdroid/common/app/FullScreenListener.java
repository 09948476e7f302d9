/*
 * A single callback that receives the new full-screen state after each change.
 */
package com.tf.thinkdroid.common.app;

/**
 * Told when a FullScreener enters or leaves full screen.
 */
public interface FullScreenListener {

	void onModeChanged(boolean fullScreen);
}
