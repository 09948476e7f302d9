/*
 * Color popup for the notepad pen: the three buttons pick one of three pen slots through actions,
 * and the chooser sets a color through another action. The dialog reads penIndex and penColors to
 * mark the active button and preselect its color, and reads them again after every button click.
 */
package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.notepad.Notepad;
import com.seltatec.touchspan.widget.ColorChooser;

/**
 * A popup dialog for selecting the notepad mode and its color
 * 	
 */
public final class HighlightColorAction extends ColorChooserDialog {

	public HighlightColorAction(ShowActivity activity) {
		super(activity);
	}

	@Override
	protected final void updateColorChooser() {
		final ShowActivity act = activity;
		
		final Notepad notepad = act.getAnimationManager().getNotepad();
		final int index = notepad.penIndex;
		// The stored pen color is selected with full alpha forced on, so 0x80FF0000 is looked up
		// as 0xFFFF0000.
		final int color = notepad.penColors[index];
		
		// buttons
		int buttonResId = 2130837908;
		final Resources resources = act.getResources();
		firstButton.setBackgroundDrawable(resources.getDrawable(buttonResId));
		secondButton.setBackgroundDrawable(resources.getDrawable(buttonResId));
		thirdButton.setBackgroundDrawable(resources.getDrawable(buttonResId));

		int focusedButtonResId = 2130837907;
		// Only indexes 0 to 2 get the focused background; any other index leaves all three buttons
		// unfocused.
		switch (index) {
		case 0:
			firstButton.setBackgroundDrawable(resources.getDrawable(focusedButtonResId));
			break;
		case 1:
			secondButton.setBackgroundDrawable(resources.getDrawable(focusedButtonResId));
			break;
		case 2:
			thirdButton.setBackgroundDrawable(resources.getDrawable(focusedButtonResId));
			break;
		}

		// color
		colorChooser.select(color | 0xFF000000);
	}

	@Override
	protected final void configureDialog(AlertDialog.Builder builder) {
		String dialogTitle = activity.getString(2131165505);
		builder.setTitle(dialogTitle);
		
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();

		// These IDs match the firstButton, secondButton and thirdButton view IDs looked up in
		// ColorChooserDialog.show().
		if (id == 2131493262) {
			int titVal = 2131493010;
			
			activity.getActionPerformer().performAction(activity, titVal);
		}

		else if (id == 2131493263) {
			int titVal = 2131493011;
			
			activity.getActionPerformer().performAction(activity, titVal);
		}

		else if (id == 2131493264) {
			int titVal = 2131493012;
			
			activity.getActionPerformer().performAction(activity, titVal);
		}

		// Runs after any click, so the dialog re-reads penIndex and penColors as the action left
		// them.
		updateColorChooser();
	}

	@Override
	public final void onSelected(final ColorChooser view, final int color) {
		final ShowActivity act = activity;
		final Notepad notepad = act.getAnimationManager().getNotepad();
		
		int fixedColor;
		// In mode 3 the alpha is masked down to its top bit: 0xFFFF0000 becomes 0x80FF0000, and
		// any alpha below 0x80 becomes 0.
		if (notepad.state.getMode() == 3) {
			fixedColor = color & 0x80FFFFFF;
		} else {
			fixedColor = color;
		}
		
		act.getActionPerformer().performActionWithExtras(act, fixedColor, 2131493016);
	}
}
