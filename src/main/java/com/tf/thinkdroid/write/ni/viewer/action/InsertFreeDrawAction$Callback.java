/*
 * Hooks that the free-draw action calls when drawing mode starts and when it ends.
 */
package com.tf.thinkdroid.write.ni.viewer.action;

import com.tf.thinkdroid.write.ni.view.IRecognizeHandler;

public interface InsertFreeDrawAction$Callback {

	public void onPrepareFreedraw(IRecognizeHandler aRecognizeHandler);

	public void onEndFreedraw();
}
