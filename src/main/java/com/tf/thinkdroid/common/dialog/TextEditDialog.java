/*
 * Shows an alert holding a single edit field filled with the given text, plus cancel and OK
 * buttons. The activity, starting text and listener are fixed in the constructor and used when the
 * fragment builds its dialog. Only OK reaches the listener; cancel closes the dialog without a
 * call.
 */
package com.tf.thinkdroid.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.tf.thinkdroid.R;

/**
 * Edits a text in a field; OK hands the new text to the listener.
 */
public class TextEditDialog extends DialogFragment {

	private final Activity activity;

	private final String text;

	private final OnTextEditedListener listener;

	public TextEditDialog(Activity activity, String text, OnTextEditedListener listener) {
		this.activity = activity;
		this.text = text;
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final EditText field = new EditText(activity);
		field.setText(text);
		return new AlertDialog.Builder(activity).setView(field).setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.tf_common_button_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The field is read when OK is clicked, so the listener gets whatever the
						// user typed, not the starting text.
						listener.onTextEdited(field.getText().toString());
					}
				}).create();
	}
}
