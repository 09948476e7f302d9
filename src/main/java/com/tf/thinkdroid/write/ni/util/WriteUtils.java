package com.tf.thinkdroid.write.ni.util;

import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tf.ni.Position;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.viewer.AbstractWriteActivity;

/**
 * Small helpers of the write viewer's event handling.
 */
public class WriteUtils {

	public static boolean ctrlPressed(MotionEvent event) {
		return (event.getMetaState() & KeyEvent.META_CTRL_ON) != 0;
	}

	public static boolean shiftPressed(MotionEvent event) {
		return (event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0;
	}

	/** Zooms so that the point at the middle of the view stays there. */
	public static void changeZoomOnCenter(AbstractWriteActivity activity, float zoom) {
		WriteInterface wi = activity.getWriteInterface();
		View view = activity.getWriteView();
		float old = wi.getZoom(activity);
		Position p = wi.getPosition(activity);
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		wi.changeZoom(activity, zoom);
		float scale = wi.getZoom(activity) / old;
		p.x = (p.x + cx) * scale - cx;
		p.y = (p.y + cy) * scale - cy;
		wi.moveTo(activity, p);
		view.invalidate();
	}

	/** The part of view that shows on screen, in screen coordinates. */
	public static void getVisibleBounds(View view, Rect out) {
		if (!view.getGlobalVisibleRect(out)) {
			out.setEmpty();
		}
	}

	public static void printActionName(String tag, String name, int action) {
		Log.d(tag, name + " " + MotionEvent.actionToString(action));
	}

	/** An address without a scheme is taken as a web address. */
	public static String convertToURLString(String data) {
		String s = data == null ? "" : data.trim();
		return s.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") ? s : "http://" + s;
	}
}
