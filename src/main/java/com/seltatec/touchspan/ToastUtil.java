/*
 * Shows a short toast placed by screen position at the anchor view's lower-left corner.
 */
package com.seltatec.touchspan;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Shows a short hint about a view, such as a button's description on a long press, just below it.
 */
public class ToastUtil {

	public static void showHint(View anchor, String text) {
		int[] at = new int[2];
		anchor.getLocationOnScreen(at);
		Toast toast = Toast.makeText(anchor.getContext(), text, Toast.LENGTH_SHORT);
		// X is the anchor's left edge on screen. Y is its top plus its height, which puts the
		// toast's top at the anchor's bottom. For example, a view at (40, 300) that is 50 px tall
		// gives (40, 350).
		toast.setGravity(Gravity.TOP | Gravity.START, at[0], at[1] + anchor.getHeight());
		toast.show();
	}
}
