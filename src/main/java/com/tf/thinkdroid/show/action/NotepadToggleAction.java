/*
 * Switches the notepad between mode 5 and mode 4, adjusting the controls on each side of the
 * switch, and reports no slide change.
 */
package com.tf.thinkdroid.show.action;

import android.view.View;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.animation.AnimationManager;
import com.tf.thinkdroid.show.notepad.Notepad;
import com.tf.thinkdroid.show.widget.SlideShowControls;

/**
 * toggles the notepad between mode 5 and mode 4
 * 
 */
public final class NotepadToggleAction extends ShowAction {
	
	public NotepadToggleAction(final ShowActivity activity, final int labelResId) {
        super(activity, 2131492916);
    }
	
	@Override
	final protected boolean perform(final ActionArgs args) {
		final ShowActivity activity = getShowActivity();
		
		final AnimationManager animationManager = activity.getAnimationManager();
		final Notepad notepad = animationManager.getNotepad();
		
		// Any mode other than 5, not only 4, leads into mode 5; before that the notepad controls
		// are hidden and the slide show controls shown.
		if (notepad.state.getMode() != 5) {
			notepad.setControlsVisibility(View.GONE);
			
			final SlideShowControls controls = activity.getSlideShowControls();
			controls.setVisibility(View.VISIBLE);
			
			notepad.setMode(5);
		} else {
			// Leaving mode 5 clears the notepad button's background drawable.
			notepad.setMode(4);
			
			final SlideShowControls controls = activity.getSlideShowControls();
			controls.getNotepadButton().setBackgroundDrawable(null);
		}
		
		return super.perform(args);
	}
}
