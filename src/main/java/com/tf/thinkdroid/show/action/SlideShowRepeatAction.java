/*
 * Flips the loop flag in the document's slide show settings, which are created if missing.
 */
package com.tf.thinkdroid.show.action;

import com.tf.show.doc.SlideShowSettings;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Turns the slide show's looping until stopped on or off.
 */
public final class SlideShowRepeatAction extends ShowAction {

    public SlideShowRepeatAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected boolean perform(ActionArgs args) {
        SlideShowSettings settings = getShowActivity().getSlideSession().getDocumentRef().holder.document.getSlideShowSettingsOrCreate();
        // A null loop counts as off, so the first toggle on new settings sets it to true.
        settings.setLoop(Boolean.valueOf(!Boolean.TRUE.equals(settings.getLoop())));
        return false;
    }
}
