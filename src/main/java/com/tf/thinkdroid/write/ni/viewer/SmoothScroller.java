/*
 * Plays a fling by stepping an Android Scroller once per posted frame and passing each step's
 * change to the document through moveBy. fling starts the scroller from the handler's pressed
 * point and posts itself to the view. run then posts itself again while the scroller, or moveBy
 * when a step moved, reports more movement, and calls onFlingEnded once it stops.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.util.Log;
import android.view.View;
import android.widget.Scroller;

/**
 * 스크롤을 부드럽게 해주는 utility class. 주로 フリック を위한 부드러운 스크롤러로 쓰인다.
 * 
 */
class SmoothScroller implements Runnable {
	final WriteViewPlusEventHandler handler;
	private int lastX;
	private int lastY;
	private Scroller delegatee;
	private View view;

	SmoothScroller(WriteViewPlusEventHandler handler, View view) {
		this.handler = handler;
		this.view = view;
		delegatee = new Scroller(view.getContext());
	}
	

	public void fling(int velocityX, int velocityY) {
		lastX = (int) handler.pressedX;
		lastY = (int) handler.pressedY;
		delegatee.fling(lastX, lastY, velocityX, velocityY,
				Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE,
				Integer.MAX_VALUE);
		view.post(this);
	}

	public boolean isFinished() {
		return delegatee.isFinished();
	}

	public void run() {

		if (handler.activity.isFinishing()) {
			return;
		}

		boolean more = delegatee.computeScrollOffset();
		int x = delegatee.getCurrX();
		int y = delegatee.getCurrY();

		// The delta is last minus current, so the document moves opposite to the scroller's
		// travel; e.g. last 100 and current 80 gives moveBy 20.
		int diffX = lastX - x;
		int diffY = lastY - y;

		if ((diffX != 0 || diffY != 0)) {

			more = handler.writeInterface.moveBy(
					handler.document, diffX, diffY);

			lastX = x;
			lastY = y;
		}

		// Each continuing frame marks the handler busy and pauses background work again;
		// onFlingEnded resumes it.
		if (more) {
			handler.requestScrollbarFadeIn();
			handler.idle = false;
			handler.writeInterface.pauseBackgroundJob(
					handler.document);
			view.post(this);
			Log.d("WriteViewPlusEventHandler",
					"SmoothScroller.run() fling continue");
		} else {
			handler.onFlingEnded();
			Log.d("WriteViewPlusEventHandler",
					"SmoothScroller.run() fling stopped");
		}
	}

	public void stop() {
		Log.d("WriteViewPlusEventHandler", "SmoothScroller.stop()");
		delegatee.forceFinished(true);
	}

	int getDuration() {
		return delegatee.getDuration();
	}
}
