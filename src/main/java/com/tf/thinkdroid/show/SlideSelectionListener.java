/*
 * Passes selection state changes to the activity as a yes-or-no focus flag. Only a new value equal
 * to Boolean.TRUE counts as selected, so null or any other value reports no selection.
 */
package com.tf.thinkdroid.show;

import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

/**
 * Tells the screen whether any shape of the slide is selected after a selection change.
 */
final class SlideSelectionListener implements StateChangeListener {
    private final ShowActivity activity;

    SlideSelectionListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void stateChanged(StateChangeEvent event) {
        activity.onSlideFocusChanged(Boolean.TRUE.equals(event.getNewValue()));
    }
}
