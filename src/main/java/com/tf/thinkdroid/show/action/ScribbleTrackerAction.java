package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.show.ShowViewPlusActivity;
import com.tf.thinkdroid.show.tracker.CommentSelectionTracker;

public final class ScribbleTrackerAction extends ShowAction {

    public ScribbleTrackerAction(ShowViewPlusActivity activity, int actionID) {
        // The given actionID is ignored; this action always registers as action_scribble_tracker.
        super(activity, R.id.action_scribble_tracker);
    }

    @Override
    protected final boolean onAction(ActionArgs args) {
        Tracker tracker = (Tracker) getShowActivity().getCurrentSlideView().getTrack(1);
        
        // The popup opens for a new comment only when tracker 1 is a CommentSelectionTracker; any
        // other tracker leaves the view unchanged.
        if (tracker instanceof CommentSelectionTracker) {
            ((CommentSelectionTracker)tracker).getPopup().showNewComment();
        }
        return false;
    }
}
