/*
 * Leaves pen mode in the slide show: it resets the notepad animator to mode 4 and clears the pen
 * button tint that ToggleGrayscaleAction sets, then cancels auto-hide, hides the controls and runs
 * the superclass action.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.notepad.NotepadAnimator;

// reset slide show
public final class ResetSlideShowAction extends ShowAction {

    public ResetSlideShowAction(final ShowActivity activity, final int actionId) {
        super(activity, 2131492913);
    }

    @Override
    protected final boolean onAction(final ActionArgs args) {
        final ShowActivity activity = this.getShowActivity();

        final NotepadAnimator notepad = activity.getAnimationManager().getNotepadAnimator();
        notepad.resetMode(4);

        activity.getSlideShowControls().getPenButton().clearColorFilter();

        activity.cancelAutoHide();
        activity.hideControls();

        return super.onAction(args);
    }
}
