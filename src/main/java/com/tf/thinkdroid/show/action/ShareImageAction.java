/*
 * Shares an image of the presentation. Subclasses supply the bitmap, and createIntent writes it as
 * a PNG into the directory of the activity's intent data and hands the file to a ShareFileTask on
 * the thread pool. createIntent returns null on every path, so sharing happens only through the
 * task, and any write failure skips the task.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.tf.base.TFLog;
import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.common.util.ShareFileTask;
import com.tf.thinkdroid.show.ShowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class ShareImageAction extends ShowAction {

	public ShareImageAction(ShowActivity showActivity, int actionID) {
		super(showActivity, actionID);
	}

	@Override
	protected final Intent createIntent() {
		ShowActivity showActivity = getShowActivity();
		Intent intent = showActivity.getIntent();

		Bitmap bitmap = createBitmap(showActivity);
		
		// Bitmap to File
		OutputStream outStream = null;
		File photoFile = null;
		try {
			String basePath = FileExtensionUtils.getDirectoryPath(showActivity.getContentResolver(), intent.getData());
			long timeStamp = System.currentTimeMillis();
			// Timestamped names keep repeated shares apart; an existing file with the same name is
			// written over.
			photoFile = new File(basePath + "image_" + timeStamp + ".png");

			if (!photoFile.exists()) {
				// Create necessary directories
				FileExtensionUtils.makeDirectories(basePath);
				// Try to create the file
				if (!photoFile.createNewFile()) {
					return null;
				}
			}
			outStream = new FileOutputStream(photoFile);
			// PNG is lossless, so the quality value 100 has no effect.
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)) {
				return null;
			}
		} catch(FileNotFoundException e) {
			TFLog.debug(TFLog.Category.SHOW, e.getMessage());
			return null;
		} catch(IOException e) {
			TFLog.debug(TFLog.Category.SHOW, e.getMessage());
			return null;
		} catch(NullPointerException e) {
			TFLog.debug(TFLog.Category.SHOW, e.getMessage());
			return null;
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch(IOException e) {
					TFLog.debug(TFLog.Category.SHOW, e.getMessage());
				}
			}
			// The bitmap is recycled on every path, so createBitmap must return one that nothing
			// else still uses.
			if (bitmap != null) {
				bitmap.recycle();
			}
		}

		// File to Uri and execute ShareTask
		Uri callingData = Uri.fromFile(photoFile);
		ShareFileTask shareTask = new ShareFileTask(showActivity, 3);
		shareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Uri[] { callingData });
		return null;
	}

	/**
	 * Called once per share; createIntent owns the returned bitmap and recycles it.
	 */
	protected abstract Bitmap createBitmap(ShowActivity showActivity);
}
