/*
 * Only calls startSlideShow on the activity and returns false. No timing setting is changed here.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Starts the slide show, which goes on by the slides' own timing.
 */
public final class SlideShowAutoAction extends ShowAction {

    public SlideShowAutoAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        getShowActivity().startSlideShow();
        return false;
    }
}
