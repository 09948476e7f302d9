/*
 * Opens a document at a given page when SideSync broadcasts a file-open request, but only if no
 * other installed package also receives that action. checkActive queries the package manager
 * first. onReceive then reads the filePath and page extras, turns the page into a zero-based index
 * and starts TFLauncherActivity in a new task with the file URI and page.
 */
package com.tf.thinkdroid.common.util.samsung.sidesync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.tf.thinkdroid.common.app.TFLauncherActivity;

import java.io.File;
import java.util.List;

public class SideSyncFileOpenReceiver extends BroadcastReceiver {

	/**
	 * Returns false as soon as any receiver for the file-open action belongs to another package.
	 * Returns true when every receiver is this app's, when none are found, or when the query
	 * throws.
	 */
	private static boolean checkActive(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent("com.sec.android.sidesync.action.REQUEST_LORDEDOR_FILEOPEN");
		try {
			List<ResolveInfo> info = packageManager.queryBroadcastReceivers(intent, 0);
			for (ResolveInfo i : info) {
				if (i != null && !context.getPackageName().equalsIgnoreCase(i.activityInfo.packageName)) {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}

		return true;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (checkActive(context)) {
			try {
				String action = intent.getAction();
				String filePath;
				int focusPage;
				if (action != null && "com.sec.android.sidesync.action.REQUEST_LORDEDOR_FILEOPEN".equalsIgnoreCase(action)) {
					filePath = intent.getExtras().getString("filePath");
					focusPage = intent.getExtras().getInt("page");

					Log.d("LORDEDOR-SIDESYNC", " SAMSUNG_SIDESYNC_INTENT_REQUEST_FILEOPEN: filePath = " + filePath + " page = " + focusPage);

					Uri uri = Uri.fromFile(new File(filePath));
					int page = focusPage;
					// The incoming page is treated as one-based: 3 becomes index 2, and 0 or any
					// negative value becomes 0.
					if (page <= 0) {
						page = 0;
					} else {
						page = page - 1;
					}

					Intent i = new Intent(context, TFLauncherActivity.class);
					// A receiver's context is not an activity, so starting one from here needs the
					// new-task flag.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setData(uri);
					i.putExtra("extra_page", page);
					context.startActivity(i);
				}
			} catch (Exception e) {
				Log.e("LORDEDOR-SIDESYNC", "" + e.getMessage());
			}
		}
	}
}
