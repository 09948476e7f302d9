/*
 * Hands printing to a PrintSlideAction built for the same activity and action id. It keeps the
 * last result intent delivered through onPrintResult so it can be read back with getPrintResult.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Prints the presentation through the platform's print service, by the slide print action.
 */
public final class PrintAction extends ShowAction {
    private Intent result;

    public PrintAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        new PrintSlideAction(getShowActivity(), getActionID()).action(args);
        return false;
    }

    /** what the print screen gave back */
    public void onPrintResult(Intent data) {
        // Each call replaces the previous result. The value is null until the first call.
        result = data;
    }

    public Intent getPrintResult() {
        return result;
    }
}
