/*
 * Lets callers on any thread drive an activity's toast, progress dialog, wait dialog and alert
 * dialog by sending Messages, which handleMessage runs on the Looper thread the handler was built
 * on. The what code picks the action (show, update or hide). arg1 carries either a string resource
 * id or the alert/wait switch, and obj carries the text, cancel listener or dialog data. Each
 * widget is created on first use and kept in a field, so later messages refill and reshow the same
 * instance. Show and update messages are dropped once the activity is finishing, while hide
 * messages still run, and updates need the matching show to have created the dialog first.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.tf.thinkdroid.common.dialog.CustomAlertDialog;
import com.tf.thinkdroid.common.dialog.CustomWaitDialog;
import com.tf.thinkdroid.common.widget.CancelableProgressDialog;

/**
 * Handler that shows, updates and hides toasts, progress dialogs and alert dialogs for an activity.
 * arg1 == 11 selects the alert dialog instead of the wait dialog.
 */
public final class ActivityMessageHandler extends Handler {
    /**
     * Activity the handler works for.
     */
    protected Activity activity = null;
    /**
     * Toast.
     */
    protected Toast toast = null;
    /**
     * ProgressDialog.
     */
    protected ProgressDialog progressDialog = null;
    /**
     * Wait dialog.
     */
    protected CustomWaitDialog waitDialog = null;
    /**
     * alertDialog
     */
    protected CustomAlertDialog alertDialog = null;

    /**
     * ActivityMessageHandler.
     */
    public ActivityMessageHandler(final Activity wrapActivity) {
        // Show, update and progress-hide messages all read this activity, so it must be non-null
        // before any of them is handled.
        this.activity = wrapActivity;
    }

    /**
     * This api is return activity status.
     *
     * @return alive
     */
    private boolean isActivityAlive() {
        // Only isFinishing is checked here; the toast path adds its own window check. Hide paths
        // skip this guard, so a dismiss still runs while the activity is finishing.
        return !this.activity.isFinishing();
    }

    /**
     * Sends an update for the wait dialog.
     *
     * @param info
     */
    public final void sendWaitDialogUpdate(WaitDialogInfo info) {
        // arg1 stays 0, so case 6 takes the wait-dialog branch and casts obj to WaitDialogInfo; a
        // what 5 message with arg1 other than 11 must have created waitDialog first.
        Message message = new Message();
        message.what = 6;
        message.obj = info;
        sendMessage(message);
    }

    /**
     * This API is displaying toast message
     *
     * @param msg
     */
    public final void sendToast(final String msg) {
        // arg1 stays 0 and obj holds the text, so case 1 shows it as given; a null msg leaves obj
        // null too, which shows a toast with empty text.
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        sendMessage(message);
    }

    @Override
    public final void handleMessage(Message msg) {
        // what selects the action; arg1 is a string resource id for cases 1 and 3 and the 11
        // switch for cases 5 to 7.
        switch (msg.what) {
            case 1: // show toast
                Log.i(this.activity.getPackageName(), "MessageHandler.handleMessage : " + msg.what + " (" + this.activity.getLocalClassName() + ")");

                // The toast appears only while the activity is not finishing and its window exists
                // and is active; otherwise the message is dropped without any feedback.
                if (isActivityAlive()) {
                    Window window = activity.getWindow();
                    boolean isAlive = window != null && window.isActive();

                    if (isAlive) {
                        String showMsg = "";
                        // The resource in a positive arg1 supplies the text, then a non-null obj
                        // overrides it. For example, arg1 set and obj null shows the resource
                        // text, while both set shows obj.
                        if (msg.arg1 > 0) {
                            showMsg = this.activity.getString(msg.arg1);
                        }
                        if (msg.obj != null) {
                            showMsg = (String) msg.obj;
                        }
                        // One Toast is kept and only its text is replaced, so rapid messages
                        // update the same toast instead of queueing several; it is built on the
                        // application context.
                        if (this.toast == null) {
                            this.toast = Toast.makeText(this.activity.getApplicationContext(), showMsg, Toast.LENGTH_SHORT);
                        } else {
                            this.toast.setText(showMsg);
                        }
                        this.toast.show();
                    }
                }
                break;
            case 2: // hide toast
                if (this.toast != null) {
                    this.toast.cancel();
                }
                break;
            case 3: // show progress
                Log.i(this.activity.getPackageName(), "MessageHandler.handleMessage : " + msg.what + " (" + this.activity.getLocalClassName() + ")");
                if (isActivityAlive()) {
                    // An arg1 of 0 or below leaves the message empty; unlike case 1, obj here is
                    // the cancel listener, not text.
                    String progressMsg = "";
                    if (msg.arg1 > 0) {
                        progressMsg = this.activity.getString(msg.arg1);
                    }
                    // The dialog is reused, so the listener and message are set again on every
                    // show, replacing those of the previous caller.
                    if (this.progressDialog == null) {
                        this.progressDialog = new CancelableProgressDialog(this.activity);
                    }
                    // obj must be an OnCancelListener or null; any other type throws
                    // ClassCastException at this cast.
                    this.progressDialog.setOnCancelListener((DialogInterface.OnCancelListener) msg.obj);
                    this.progressDialog.setMessage(progressMsg);
                    this.progressDialog.show();
                }
                break;
            case 4: // hide progress
                Log.i(this.activity.getPackageName(), "MessageHandler.handleMessage : " + msg.what + " (" + this.activity.getLocalClassName() + ")");
                if (this.progressDialog != null && progressDialog.isShowing()) {
                    // Any exception from dismiss is logged under the PROGRESS tag and not
                    // rethrown, so handling continues.
                    try {
                        this.progressDialog.dismiss();
                    } catch (Exception e) {
                        Log.i("PROGRESS", e.getMessage(), e);
                    }
                }
                break;
            case 5: // show alert or wait dialog
                if (isActivityAlive()) {
                    // obj must be an AlertDialogInfo in both branches; the wait dialog reads only
                    // its message, cancel listener, progress label and detail.
                    AlertDialogInfo info = (AlertDialogInfo) msg.obj;

                    if (msg.arg1 == 11) {
                        if (alertDialog == null) {
                            alertDialog = new CustomAlertDialog(activity);
                        }
                        alertDialog.setTitle(info.title);
                        alertDialog.setIcon(info.icon);
                        alertDialog.setMessageText(info.message);
                        alertDialog.setOnCancelListener(info.cancelListener);
                        // The alert opens with its progress area shown and enabled, labelled by
                        // progressLabel; later what 6 messages with arg1 11 supply the numbers.
                        alertDialog.setProgressVisible(true);
                        alertDialog.setProgressEnabled(true);
                        alertDialog.setProgressText(info.progressLabel);
                        alertDialog.setDetail(info.detail);
                        alertDialog.show();
                    } else {
                        if (waitDialog == null) {
                            this.waitDialog = new CustomWaitDialog(this.activity);
                        }
                        waitDialog.setMessageText(info.message);
                        waitDialog.setOnCancelListener(info.cancelListener);
                        // The wait dialog opens with only the secondary progress line visible; the
                        // primary line appears when a later update sets showProgress.
                        waitDialog.setPrimaryProgressVisible(false);
                        waitDialog.setSecondaryProgressVisible(true);
                        waitDialog.setProgressEnabled(true);
                        waitDialog.setSecondaryProgressText(info.progressLabel);
                        waitDialog.setDetail(info.detail);
                        waitDialog.show();
                    }
                }
                break;
            case 6: { // update alert or wait dialog
                // Updates with a null obj, or arriving after the activity starts finishing, are
                // ignored.
                if (isActivityAlive() && msg.obj != null) {
                    if (msg.arg1 == 11) {
                        // Reads alertDialog without creating it, so a what 5 message with arg1 11,
                        // or a what 8 message, must have come first.
                        AlertDialogUpdate update = (AlertDialogUpdate) msg.obj;
                        alertDialog.setProgressVisible(true);
                        alertDialog.setProgressEnabled(update.showProgress);
                        alertDialog.updateProgress(update.progress, update.max);
                        alertDialog.setProgressText(update.progressText);
                    } else {
                        // Reads waitDialog without creating it, so a what 5 message without arg1
                        // 11 must have run first.
                        WaitDialogInfo update = (WaitDialogInfo) msg.obj;
                        // Each progress line is shown with its value, max and text when its flag
                        // is set, and hidden otherwise. For example, showProgress true with
                        // showSecondaryProgress false shows only the primary line.
                        if (update.showProgress) {
                            this.waitDialog.setPrimaryProgressVisible(true);
                            this.waitDialog.updatePrimaryProgress(update.progress, update.max);
                            this.waitDialog.setPrimaryProgressText(update.progressText);
                        } else {
                            this.waitDialog.setPrimaryProgressVisible(false);
                        }
                        if (update.showSecondaryProgress) {
                            this.waitDialog.setSecondaryProgressVisible(true);
                            this.waitDialog.updateSecondaryProgress(update.secondaryProgress, update.secondaryMax);
                            this.waitDialog.setSecondaryProgressText(update.secondaryProgressText);
                        } else {
                            this.waitDialog.setSecondaryProgressVisible(false);
                        }
                    }
                }
                break;
            }
            case 7: { // hide alert or wait dialog
                // arg1 must match the value used to show: 11 dismisses the alert and anything else
                // dismisses the wait dialog; a dialog that is null or not showing is left alone.
                if (msg.arg1 == 11) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                } else {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        this.waitDialog.dismiss();
                    }
                }
                break;
            }
            case 8: { // show simple alert dialog
                // Shares the alertDialog instance with case 5 arg1 11, so this refills and reshows
                // that same dialog.
                if (isActivityAlive()) {
                    if (alertDialog == null) {
                        alertDialog = new CustomAlertDialog(activity);
                    }
                    // obj must be an AlertDialogInfo; its progressLabel is not read here.
                    AlertDialogInfo info = (AlertDialogInfo) msg.obj;
                    alertDialog.setTitle(info.title);
                    alertDialog.setIcon(info.icon);
                    alertDialog.setMessageText(info.message);
                    alertDialog.setOnCancelListener(info.cancelListener);
                    alertDialog.setProgressVisible(false);
                    alertDialog.setProgressVisible(true);
                    alertDialog.setDetail(info.detail);
                    alertDialog.show();
                }
                break;
            }
            case 9: { // update simple alert dialog
                // Same steps as the arg1 11 branch of case 6, and it likewise needs alertDialog
                // created by an earlier show.
                if (isActivityAlive() && msg.obj != null) {
                    AlertDialogUpdate update = (AlertDialogUpdate) msg.obj;
                    alertDialog.setProgressVisible(true);
                    alertDialog.setProgressEnabled(update.showProgress);
                    alertDialog.updateProgress(update.progress, update.max);
                    alertDialog.setProgressText(update.progressText);
                }
                break;
            }
            case 10: { // hide simple alert dialog
                // Also closes an alert opened through case 5 with arg1 11, since both use one
                // instance.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                break;
            }
        }
    }
}
