/*
 * Delegates to the activity's toggleControls, so each run flips whether the controls are shown. It
 * always returns false.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Shows or hides the slide show's controls.
 */
public final class ShowToolAction extends ShowAction {

    public ShowToolAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        getShowActivity().toggleControls();
        return false;
    }
}
