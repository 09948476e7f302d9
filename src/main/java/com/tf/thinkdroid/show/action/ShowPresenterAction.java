/*
 * Calls showNoteMode on the activity and reports false. All of the presenter view's work is done
 * by the activity.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Shows the presenter's view of the slide show, the controls with the notes.
 */
public final class ShowPresenterAction extends ShowAction {

    public ShowPresenterAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        getShowActivity().showNoteMode();
        return false;
    }
}
