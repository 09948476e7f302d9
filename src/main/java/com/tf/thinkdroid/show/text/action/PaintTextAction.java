/*
 * Forwards to the activity's event handler: perform passes event code 3 with no argument and
 * always returns false.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;

/**
 * Marks the selected text with the highlighter: hands the screen event 3, which takes the
 * current pen colour.
 */
public final class PaintTextAction extends ShowAction {

    public PaintTextAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        getShowActivity().handleEvent(3, null);
        return false;
    }
}
