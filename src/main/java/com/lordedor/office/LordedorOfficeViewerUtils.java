/*
 * Static helpers for reporting problems to the user. Alert dialogs come in two kinds, one that
 * only informs and one that also closes the calling activity when cancelled. Errors can also be
 * shown in a separate error activity started for a result.
 */
package com.lordedor.office;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tf.thinkdroid.common.util.ActivityUtils;

public class LordedorOfficeViewerUtils {
	/**
	 * Request code for the error activity, so the caller's onActivityResult can recognise its
	 * result.
	 */
	public static final int REQUEST_ERROR_ACTIVITY = 4097;
	
	/**
	 * Overloads default the full-screen flag to false and resolve resource IDs to text before
	 * delegating to the String version below.
	 */
	public static void showAlertDlg(Context context, int messageID, boolean isFinishType) {
		showAlertDlg(context, messageID, isFinishType, false);
	}
	public static void showAlertDlg(Context context, int messageID, boolean isFinishType, boolean bUseFullScreenMode){
		String message = context.getResources().getString(messageID);
		showAlertDlg(context, message, isFinishType, bUseFullScreenMode);
	}
	
	public static void showAlertDlg(Context context, String message, boolean isFinishType) {
		showAlertDlg(context, message, isFinishType, false);
	}
	public static void showAlertDlg(final Context context, String message, boolean isFinishType, boolean bUseFullScreenMode) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
		// In full-screen mode the dialog has no title, only the message and the OK button.
		if(!bUseFullScreenMode){
			alertBuilder.setTitle(R.string.MSG_ALERT);
		}
		alertBuilder.setMessage(message);
		alertBuilder.setPositiveButton(R.string.MSG_OK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		});
		
		// When isFinishType is true, context must be an Activity, because the listener casts it.
		// The finish happens only when the dialog is cancelled, for example with the back key.
		// Pressing OK dismisses the dialog without cancelling it.
		if (isFinishType) {
			alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					 ((Activity) context).finish();
				}
			});
		}

		alertBuilder.show();
	}

	public static void showErrorDlg(Context context, String errorMsg, Activity activity) {
		// The context supplies the strings and the activity launches the error screen.
		ActivityUtils.startActivityForResult(activity, ActivityUtils.createErrorIntent(context.getString(R.string.MSG_ALERT), errorMsg, null, context), REQUEST_ERROR_ACTIVITY);
	}
}
