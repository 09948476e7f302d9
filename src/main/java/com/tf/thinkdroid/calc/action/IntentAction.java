package com.tf.thinkdroid.calc.action;

import android.content.Intent;

import com.tf.thinkdroid.calc.CalcViewerActionItem;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.util.ActivityStarter;
import com.tf.thinkdroid.common.util.MimeTypes;

/**
 * Action item built with no activity and a zero resource id.
 */
public final class IntentAction extends CalcViewerActionItem {

    public Intent intent;
    public int requestCode;

    protected IntentAction() {
        super(null, 0);
    }

    @Override
    protected final void doIt(ActionArgs args) {
        CalcViewerActivity activity = getCalcActivity();
        MimeTypes.isFeatureEnabledFor(activity);
        // Starts the stored intent with the stored request code; the args passed to
        // doIt are not read here.
        activity.startActivityForResult(intent, requestCode);
    }
}
