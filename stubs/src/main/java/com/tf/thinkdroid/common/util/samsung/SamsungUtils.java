/*
 * Stand-in for the vendor device features (S Pen hover, Knox, regional builds, Dropbox
 * integration) that the vendor's SDK provided. Hover scrolling is done here plainly from the
 * hover position; the other features report that the device lacks them.
 */
package com.tf.thinkdroid.common.util.samsung;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;

import com.tf.thinkdroid.common.app.FullScreener;

public final class SamsungUtils {

	/** Scrolls the content while the pen hovers near an edge. */
	public interface SPenHoverFlingListener {
		boolean isMoreScroll(float flingX, float flingY);

		void onFling(float flingX, float flingY);
	}

	/** Told when the pen leaves the view and hover scrolling stops. */
	public interface SPenHoverFlingEndedListener {
		void onFlingEnded();
	}

	public static boolean isChinaTargetDevice() {
		return false;
	}

	public static boolean isKnoxMode(Context context) {
		return false;
	}

	/**
	 * @return true if the Dropbox app is installed.
	 */
	public static boolean checkDropboxIntegration(Activity activity) {
		return activity.getPackageManager().getLaunchIntentForPackage("com.dropbox.android") != null;
	}

	/**
	 * The Dropbox balloon needs the vendor's Dropbox integration; without it nothing is shown.
	 */
	public static void showDropboxBalloon(Activity activity, boolean loggedIn, int type, FullScreener fullScreener,
			boolean show) {
	}

	public static void addAutoHideFullScreenForHover(Activity activity) {
	}

	public static void removeAutoHideFullScreenForHover(Activity activity) {
	}

	public static void setHoverIcon(View view, PointerIcon icon) {
		view.setPointerIcon(icon);
	}

	public static void getVisibleBounds(View view, Rect bounds) {
		view.getGlobalVisibleRect(bounds);
	}

	public static boolean handleSPenHoverScrollEvent(Activity activity, View view, MotionEvent event,
			SPenHoverFlingListener listener, Rect bounds, boolean horizontal, float speed) {
		return handleSPenHoverScrollEvent(activity, view, event, listener, null, bounds, horizontal, speed);
	}

	/**
	 * While the pen hovers within a tenth of bounds from an edge, flings toward that edge by speed
	 * times the depth into the band; left and right edges count only if horizontal. Leaving the view
	 * ends the fling.
	 *
	 * @return true if a fling was made.
	 */
	public static boolean handleSPenHoverScrollEvent(Activity activity, View view, MotionEvent event,
			SPenHoverFlingListener listener, SPenHoverFlingEndedListener ended, Rect bounds, boolean horizontal,
			float speed) {
		if (event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
			if (ended != null)
				ended.onFlingEnded();
			return false;
		}
		float x = event.getX(), y = event.getY();
		float bandX = bounds.width() / 10f, bandY = bounds.height() / 10f;
		float dx = 0, dy = 0;
		if (y < bounds.top + bandY)
			dy = (bounds.top + bandY - y) * speed;
		else if (y > bounds.bottom - bandY)
			dy = -(y - (bounds.bottom - bandY)) * speed;
		if (horizontal) {
			if (x < bounds.left + bandX)
				dx = (bounds.left + bandX - x) * speed;
			else if (x > bounds.right - bandX)
				dx = -(x - (bounds.right - bandX)) * speed;
		}
		if ((dx == 0 && dy == 0) || !listener.isMoreScroll(dx, dy))
			return false;
		listener.onFling(dx, dy);
		return true;
	}
}
