/*
 * Sends the document's file to a chooser with a file-share intent built by ActivityUtils;
 * isEnabled switches the action off for new documents.
 */
package com.tf.thinkdroid.calc.action;

import android.content.Intent;
import android.net.Uri;

import com.tf.common.framework.context.ContextLocator;
import com.tf.thinkdroid.calc.CalcViewerActionItem;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;
import com.tf.thinkdroid.calc.ctrl.ControlProvider;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.ActivityUtils;

import java.io.File;

public final class ShareFileAction extends CalcViewerActionItem {

    public ShareFileAction(TFActivity activity, int type, ControlProvider provider){
        super(activity, 2131493500, new CalcControl[]{provider.getControl(6)});
    }

    @Override
    protected final void doIt(ActionArgs args) {
        CalcViewerActivity calcActivity = getCalcActivity();
        ContextLocator locator = ContextLocator.getLocator(calcActivity.getBook());
        String path = locator.getFilePath();
        String subject = locator.getFileName();
        // Without a locator file name, the subject falls back to the text after the last slash, so
        // /docs/a.xlsx gives a.xlsx. A path with no slash leaves the subject null, and nothing is
        // shared.
        if(subject == null && path != null && path.lastIndexOf('/') >= 0){
            subject = path.substring(path.lastIndexOf('/') + 1);
        }
        Uri uri = Uri.fromFile(new File(path));

        if(uri != null && subject != null){
            Intent shareIntent = ActivityUtils.createFileShareIntent(uri, subject, calcActivity);
            ActivityUtils.startChooser(calcActivity, shareIntent, true);
        }
    }

    @Override
    public final boolean isEnabled() {
        boolean isEnabled = super.isEnabled();
        CalcViewerActivity activity = getCalcActivity();
        ContextLocator locator = ContextLocator.getLocator(activity.getBook());
        return isEnabled && !locator.isNewDocument();
    }
}
