/*
 * Shows the shared color chooser dialog preset to the notepad paint's current color, with the view
 * held in panel hidden and button clicks ignored. A picked color goes out as an extra under action
 * ID 2131492930, the same ID ItemSelectAction registers with.
 */
package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.view.View;

import com.tf.thinkdroid.show.ShowActivity;
import com.seltatec.touchspan.widget.ColorChooser;

/**
 * A popup dialog to choose the notepad color
 */
public final class ColorChooserAction extends ColorChooserDialog {

	public ColorChooserAction(final ShowActivity activity) {
		super(activity);
	}

	@Override
	protected final void updateColorChooser() {
		// Unlike HighlightColorAction, the paint color is selected as it is, without forcing full
		// alpha.
		int color = activity.getAnimationManager().getNotepad().paint.getColor();
		colorChooser.select(color);
	}
	
	@Override
	protected final void configureDialog(AlertDialog.Builder builder) {
		String dialogTitle = activity.getString(2131166054);
		builder.setTitle(dialogTitle);
	}

	@Override
	public final void onClick(View v) {
		// do nothing
	}

	@Override
	public final void onSelected(ColorChooser view, int color) {
		activity.getActionPerformer().performActionWithExtras(activity, color, 2131492930);
	}
	
	@Override
	public final void show() {
		// Hiding must come after super.show(), since panel is only looked up inside it.
		super.show();
		panel.setVisibility(View.GONE);
	}
}
