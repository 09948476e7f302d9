/*
 * Checks that ActivityMessageHandler, bound to a bare activity, turns a toast request into a
 * visible toast and a message carrying an AlertDialogInfo into a shown CustomAlertDialog. Both go
 * through the main looper, so nothing appears until it is idled. shows() then walks the dialog's
 * views to find the message text.
 */
package com.tf.thinkdroid.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tf.thinkdroid.common.dialog.CustomAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMessageHandlerTest {

	@Test
	public void showsToastAndAlertDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityMessageHandler handler = new ActivityMessageHandler(activity);

		handler.sendToast("Saved");
		AlertDialogInfo info = new AlertDialogInfo();
		info.title = "Export";
		info.message = "Writing pages";
		// Message what is 8 with the AlertDialogInfo as obj, which the handler is expected to turn
		// into a dialog.
		handler.sendMessage(Message.obtain(handler, 8, info));
		// Runs both queued messages, so the toast and the dialog exist before the assertions.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CustomAlertDialog && dialog.isShowing());
		assertTrue(shows(dialog.getWindow().getDecorView(), "Writing pages"));
	}

	/**
	 * Depth-first search of the view tree: true when some TextView with exactly this text is
	 * shown; a hidden match does not stop the search, and its siblings are still tried.
	 */
	static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view.isShown();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}
}
