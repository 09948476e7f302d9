/*
 * Builds a fresh alert on each show call, with two radio groups read from string arrays, file
 * types above qualities, and the first entry of each checked. Button ids are the array index plus
 * one, so OK turns a checked id back into an index by subtracting one. The three listeners are
 * optional fields read at click time, so one set after show still takes effect; they are called in
 * the order OK, choice, dialog. Cancel only closes the dialog.
 */
package com.tf.thinkdroid.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.DialogListener;

/**
 * Asks how pages are shared as images: as separate images or one zip file, and in which quality.
 * OK tells each listener that is set: the OK listener both choices, the choice and dialog
 * listeners the file type index.
 */
public class ShareChoiceDialog {

	private final Activity activity;

	private ShareChoiceListener okListener;

	private DialogInterface.OnClickListener choiceListener;

	private DialogListener dialogListener;

	public ShareChoiceDialog(Activity activity) {
		this.activity = activity;
	}

	public void setOnOkListener(ShareChoiceListener listener) {
		okListener = listener;
	}

	public void setChoiceListener(DialogInterface.OnClickListener listener) {
		choiceListener = listener;
	}

	public void setDialogListener(DialogListener listener) {
		dialogListener = listener;
	}

	private RadioGroup group(LinearLayout parent, int arrayId) {
		RadioGroup group = new RadioGroup(activity);
		String[] labels = activity.getResources().getStringArray(arrayId);
		for (int i = 0; i < labels.length; i++) {
			RadioButton button = new RadioButton(activity);
			// Index i gets id i+1: the second label gets id 2 and reads back as index 1. Both
			// groups use the same ids, and each group looks only at its own buttons.
			button.setId(i + 1);
			button.setText(labels[i]);
			group.addView(button);
		}
		group.check(1);
		parent.addView(group);
		return group;
	}

	public AlertDialog show() {
		LinearLayout layout = ProgressRow.column(activity);
		final RadioGroup types = group(layout, R.array.share_choice_file_types);
		final RadioGroup qualities = group(layout, R.array.share_choice_qualities);
		return new AlertDialog.Builder(activity).setTitle(R.string.share_choice_title).setView(layout)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.tf_common_button_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The file type index is worked out once and given to all three listeners;
						// the quality index reaches only the OK listener.
						int type = types.getCheckedRadioButtonId() - 1;
						if (okListener != null)
							okListener.onOk(dialog, type, qualities.getCheckedRadioButtonId() - 1);
						if (choiceListener != null)
							choiceListener.onClick(dialog, type);
						if (dialogListener != null)
							dialogListener.dialogDismissed(type);
					}
				}).show();
	}
}
