/*
 * Starts the slide show first, then runs the action registered as button_laser_toolbar with the
 * same arguments. It always reports false.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.R;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Shows the slides with the laser pointer: the slide show starts, then its laser tool.
 */
public final class PointerAction extends ShowAction {

    public PointerAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        getShowActivity().startSlideShow();
        getShowActivity().getAction(R.id.button_laser_toolbar).action(args);
        return false;
    }
}
