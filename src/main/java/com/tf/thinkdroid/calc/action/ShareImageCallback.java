/*
 * Receives the result of the ExportImagesTask that ExportAction starts, and either shares the
 * first exported image or shows an alert; the other task callbacks do nothing.
 */
package com.tf.thinkdroid.calc.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;

import com.tf.thinkdroid.common.concurrent.TaskListener;
import com.tf.thinkdroid.common.util.ShareFileTask;

import java.io.File;

final class ShareImageCallback
extends TaskListener {

    /**
     * ExportAction passes the same instance for outer and owner; owner supplies the activity for
     * sharing, and outer supplies the one for the dialog.
     */
    private final ExportAction outer;
    private final String dirPath;
    private final ExportAction owner;

    ShareImageCallback(ExportAction outer, ExportAction owner, String dirPath) {
        this.outer = outer;
        this.owner = owner;
        this.dirPath = dirPath;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onPostExecute(Object result) {
        // Anything other than an Integer, such as an exception returned by the task, counts as 0.
        int returnValue = result instanceof Integer ? (Integer) result : 0;
        if (returnValue > 0) {
            // Only the first image is shared: index 0 of the calc_share_png prefix set by
            // exportPng.
            File riskyToShare = new File(this.dirPath, "calc_share_png0.png");
            ShareFileTask sharedTask = new ShareFileTask(this.owner.getCalcActivity(), 3);
            Uri riskyToShareURI = Uri.fromFile(riskyToShare);
            sharedTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Uri[]{riskyToShareURI});
        } else {
            Activity activity = this.outer.getCalcActivity();
            Resources res = activity.getResources();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // -1 and -2 each get their own message; 0 shows a dialog with only the button.
            if (returnValue == -1) {
                builder.setMessage(res.getText(2131166094));
            } else if (returnValue == -2) {
                builder.setMessage(res.getText(2131166095));
            }
            builder.setPositiveButton(res.getText(2131165397), null);
            builder.create().show();
        }
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onProgressUpdate(Object[] objects) {
    }
}
