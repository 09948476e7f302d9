/*
 * Runs the delayed drag-and-drop message on the main looper and calls startDrag, unless the
 * activity is finishing or destroyed or the view is in free-draw mode.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.os.Handler;
import android.os.Message;

class MessageCallback implements Handler.Callback {
	
	final WriteViewPlusEventHandler handler;
	
	MessageCallback(WriteViewPlusEventHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		if(handler.activity.isFinishing() || handler.activity.isDestroyed()) {
			return false;
		}
		
		switch (msg.what) {
		case WriteViewPlusEventHandler.MESSAGE_DRAGNDROP:
			if (!handler.activity.getWriteView().isFreedrawMode()) {
				handler.startDrag();
			}
			break;
		}
		return false;
	}

}
