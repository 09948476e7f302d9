/*
 * Gates a callback behind a Wi-Fi notice on China-target devices; on every other device the
 * callback is simply posted. On a target device, showWlanWarning checks whether Wi-Fi is connected
 * and picks the connected or disconnected dialog, whose wording also depends on Beam availability.
 * It builds the chosen dialog with createCheckBoxDialog. The positive button saves the checkbox
 * state under that dialog's preference key and posts the callback. The negative button and the
 * back key finish the activity with result 0 only when finishOnNegative is true.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.util.samsung.SamsungUtils;

public final class WlanPrompt {
	// Builds a dialog showing the message above the given 'do not show again' checkbox
	private static AlertDialog.Builder createCheckBoxDialog(Context context,
			String title, CheckBox checkbox, String msg) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);

		// Stacks the message above the checkbox in a padded vertical LinearLayout that becomes the
		// dialog's custom view; padding values are in pixels.
		final LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		layout.setPadding(15, 15, 15, 15);
		layout.setOrientation(LinearLayout.VERTICAL);

		final TextView view = new TextView(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		view.setPadding(10, 0, 10, 20);
		view.setText(msg);

		layout.addView(view);
		// The checkbox is attached to this layout, so the caller must pass one with no parent yet;
		// showWlanWarning creates a fresh one for each dialog.
		layout.addView(checkbox);

		// Starts ticked, so pressing the positive button without touching it stores true and
		// suppresses that dialog from then on.
		checkbox.setChecked(true);

		builder.setView(layout);
		builder.create();

		return builder;
	}

	public static void showWlanWarning(final Activity activity,
			final Runnable callback, final boolean finishOnNegative) {

		// Bound to the calling thread's Looper; the callback is posted rather than run inline, so
		// it runs after this method or the click handler returns.
		final Handler handler = new Handler();

		if (!SamsungUtils.isChinaTargetDevice()) {
			// Just execute the callback
			handler.post(callback);
			return;
		}

		// Preparation
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(activity);
		final SharedPreferences.Editor editor = pref.edit();

		// WLAN state check
		ConnectivityManager manager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Resources resource = activity.getResources();

		// When the connectivity service is null, no dialog is shown and the callback is never
		// posted.
		if (manager != null) {
			boolean wlanConnected;
			NetworkInfo wlanInfo = null;
			// Any exception here leaves wlanInfo null, which counts as disconnected and leads to
			// the disconnected dialog.
			try {
				wlanInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (wlanInfo != null && wlanInfo.isConnected()) {
				wlanConnected = true;
			} else {
				wlanConnected = false;
			}

			// Only the disconnected dialog's title and message depend on this.
			boolean beamEnabled = BeamSupport.isBeamAvailable(activity);

			String dontShowAgain = resource
					.getString(2131165669);

			if (wlanConnected) {
				// Each dialog has its own key, so ticking the box in one leaves the other shown.
				if (pref.getBoolean("do_not_show_again_connect_WLAN", false)) {
					handler.post(callback);
				} else {
					String title = resource
							.getString(2131165666);
					String msg = resource
							.getString(2131165667);
					final CheckBox checkbox = new CheckBox(activity);
					checkbox.setText(dontShowAgain);
					AlertDialog.Builder builder = createCheckBoxDialog(
							activity, title, checkbox, msg);
					builder.setPositiveButton(2131165397,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									// Stores whatever the checkbox shows, so unticking it keeps
									// the dialog coming back; commit writes synchronously before
									// the callback is posted.
									editor.putBoolean("do_not_show_again_connect_WLAN", checkbox.isChecked());
									editor.commit();
									handler.post(callback);
								}
							});
					builder.setNegativeButton(2131165398,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// With finishOnNegative false, this button only closes the
									// dialog and the callback never runs.
									if (finishOnNegative) {
										activity.setResult(0);
										activity.finish();
									}
								}
							});
					// Not cancelable, so outside touches and the back key do not dismiss the
					// dialog; the key listener below lets back finish the activity instead.
					builder.setCancelable(false);

					if (finishOnNegative) {
						builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									activity.setResult(0);
									activity.finish();
								}
								// Returning false leaves the key event unconsumed.
								return false;
							}
						});
					}

					builder.show();
				}
			} else {
				if (pref.getBoolean("do_not_show_again_disconnect_WLAN", false)) {
					handler.post(callback);
				} else {
					String title = null;
					String msg = null;
					// Beam availability changes only the title and message; the buttons and their
					// handling match the connected dialog.
					if (beamEnabled) {
						title = resource
								.getString(2131165668);
						msg = resource
								.getString(2131165670);
					} else {
						title = resource
								.getString(2131165664);
						msg = resource
								.getString(2131165665);
					}
					final CheckBox checkbox = new CheckBox(activity);
					checkbox.setText(dontShowAgain);
					AlertDialog.Builder builder = createCheckBoxDialog(
							activity, title, checkbox, msg);
					builder.setPositiveButton(2131165397,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int which) {
									// Saves under the disconnected key only, so the connected
									// dialog's saved choice is untouched.
									editor.putBoolean("do_not_show_again_disconnect_WLAN", checkbox.isChecked());
									editor.commit();
									handler.post(callback);
								}
							});
					builder.setNegativeButton(2131165398,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if (finishOnNegative) {
										activity.setResult(0);
										activity.finish();
									}
								}
							});
					builder.setCancelable(false);

					if (finishOnNegative) {
						builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									activity.setResult(0);
									activity.finish();
								}
								return false;
							}
						});
					}

					builder.show();
				}
			}
		}
	}
}
