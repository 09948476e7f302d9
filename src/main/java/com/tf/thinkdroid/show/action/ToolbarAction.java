/*
 * Puts the activity into note mode through setNoteMode and returns false; nothing else happens
 * here.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Shows the tools of the slide show's pen.
 */
public final class ToolbarAction extends ShowAction {

    public ToolbarAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        getShowActivity().setNoteMode();
        return false;
    }
}
