/*
 * Sets the activity's note pen mode to 1, with no further argument, each time it runs, and always
 * returns false from perform.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;

/**
 * Takes the first pen of the notepad.
 */
public final class PenTextAction extends ShowAction {

    public PenTextAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        getShowActivity().setNotePenMode(1, null);
        return false;
    }
}
