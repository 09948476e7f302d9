/*
 * Feeds touch pad events to a platform GestureDetector and turns each fling into one of four
 * directions for the listener. The listener's return value becomes the result.
 */
package com.tf.thinkdroid.common.sensor;

import android.content.Context;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;

/**
 * Detects flings on a touch pad, such as one on the back of the device, and reports their main
 * direction.
 */
public class RearGestureDetector {

	public enum RearDirection {
		UP, DOWN, LEFT, RIGHT
	}

	public interface OnFlingListener {
		boolean onFling(RearDirection direction);
	}

	private final GestureDetector detector;

	public RearGestureDetector(Context context, final OnFlingListener listener) {
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// The larger velocity component wins, and a tie goes vertical. Screen y grows
				// downward, so negative y is up: vx -800, vy 300 gives LEFT, and vx 500, vy 500
				// gives DOWN.
				RearDirection d = Math.abs(vx) > Math.abs(vy) ? (vx < 0 ? RearDirection.LEFT : RearDirection.RIGHT)
						: (vy < 0 ? RearDirection.UP : RearDirection.DOWN);
				return listener.onFling(d);
			}
		});
	}

	/**
	 * @return true if the event came from a touch pad and ended a fling that was used.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return event.isFromSource(InputDevice.SOURCE_TOUCHPAD) && detector.onTouchEvent(event);
	}
}
