/*
 * Maps the search key to the viewer's find-and-replace action; other keys return false and stay
 * unconsumed, and each key-down event is logged when debugging is enabled.
 */
package com.tf.thinkdroid.calc;

import android.util.Log;
import android.view.KeyEvent;

import com.tf.base.DebugFlags;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.KeyHandler;

public final class CalcKeyHandler extends KeyHandler {

	public CalcKeyHandler(CalcViewerActivity activity) {
		super(activity);
	}  

	@Override
	protected final boolean handleKeyDown(int keyCode, KeyEvent event) {
		if (DebugFlags.isDebugEnabled()) {
			Log.d("Calcdroid", "onKeyDown: event=" + event);
		}
		boolean consumed = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_SEARCH:
				// Auto-repeats of a held key are ignored, so the finder opens once per press.
				if (event.getRepeatCount() == 0) {
					((CalcViewerActivity) activity).performAction(R.id.find_replace_action, (ActionArgs) null);
					consumed = true;
				}
				break;
		}
		return consumed;
	}
}
