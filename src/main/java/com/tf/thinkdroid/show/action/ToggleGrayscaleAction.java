/*
 * Toggles pen mode during the slide show. From mode 4 it tints the pen button, switches the
 * notepad animator to mode 6 and redraws the slide show view. From any other mode it clears the
 * tint and resets the animator to mode 4.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.notepad.NotepadAnimator;
import com.tf.thinkdroid.show.widget.SlideShowControls;

// toggle grayscale
public final class ToggleGrayscaleAction extends ShowAction {

	public ToggleGrayscaleAction(final ShowActivity activity, final int index) {
		super(activity, 2131492917);
	}

	@Override
	protected final void doIt(final ActionArgs args) {
		final ShowActivity activity = this.getShowActivity();
		final SlideShowControls slideShowControls = activity.getSlideShowControls();
		final NotepadAnimator notepad = activity.getAnimationManager().getNotepadAnimator();

		int mode = notepad.modeState.getMode();
		if(mode == 4) {
			slideShowControls.getPenButton().setColorFilter(0xFF41BDDC);

			notepad.changeMode(6);

			activity.getSlideShowView().redraw();
		} else {
			slideShowControls.getPenButton().clearColorFilter();

			notepad.resetMode(4);
		}
	}
}
