/*
 * Shows a retained ProgressDialog that outside touches cannot close. It is configured from
 * arguments read in onCreate: a title resource, a message, an indeterminate flag, whether numbers
 * are shown, and a max. A cancel is forwarded to cancelListener when one is set. The determinate
 * path also applies pendingProgress and pendingMax whenever they hold something other than -1.
 */
package com.tf.thinkdroid.manager.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class ProgressDialogFragment extends TFDialogFragment {
    private DialogInterface.OnCancelListener cancelListener;
    private int titleResId;
    private String message;
    private boolean indeterminate;
    private boolean showProgressNumber;
    private int pendingProgress;
    private int pendingMax;

    /**
     * -1 means unset for the title and for the pending progress and max. The dialog stays
     * indeterminate unless the arguments say otherwise.
     */
    public ProgressDialogFragment() {
        this.titleResId = -1;
        this.indeterminate = true;
        this.pendingProgress = -1;
        this.pendingMax = -1;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
        Bundle args = this.getArguments();
        if(args != null) {
            // Missing keys keep the defaults: no title, indeterminate, and numbers shown.
            this.titleResId = args.getInt("titleResId", -1);
            this.message = args.getString("message");
            this.indeterminate = args.getBoolean("indeteminate", true);
            this.showProgressNumber = args.getBoolean("displayProgressNumber", true);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog d = new ProgressDialog(this.getActivity());
        d.setCanceledOnTouchOutside(false);
        d.setIndeterminate(this.indeterminate);
        if(this.titleResId != -1) {
            d.setTitle(this.titleResId);
        }

        if(!this.indeterminate) {
            Bundle args = this.getArguments();
            if(args != null) {
                // Max comes from the "max" argument, or 0 when it is absent; a set pendingMax
                // overrides it below.
                d.setMax(args.getInt("max", 0));
            }

            // The determinate style starts at 0 before any pending progress is applied.
            d.setProgressStyle(1);
            d.setProgress(0);
            if(!this.showProgressNumber) {
                // A null format hides the numeric progress text next to the bar.
                d.setProgressNumberFormat((String)null);
            }

            if(this.pendingProgress != -1) {
                d.setProgress(this.pendingProgress);
            }

            if(this.pendingMax != -1) {
                d.setMax(this.pendingMax);
            }
        }

        if(this.message != null) {
            d.setMessage(this.message);
        } else {
            // Without a message argument, a default string resource is shown instead.
            d.setMessage(this.getActivity().getString(2131165271));
        }

        return d;
    }
}
