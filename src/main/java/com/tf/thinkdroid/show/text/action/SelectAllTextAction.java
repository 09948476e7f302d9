/*
 * Sets the selection of the current root view to span its whole document, and does nothing when
 * there is no root view.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.text.SelectableRootView;

/**
 * Selects all the text of the shape being edited.
 */
public final class SelectAllTextAction extends ShowAction {

    public SelectAllTextAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        SelectableRootView root = getShowActivity().getModeState().getRootView();
        if (root != null) {
            // Covers offsets 0 to the document length, so an empty document gets an empty
            // selection.
            root.getTextController().getSelection().set(0, root.getDocument().getLength());
            // Runs after the range changes so that the controller picks up the new selection.
            root.getTextController().update();
        }
        return false;
    }
}
