/*
 * Base dialog whose onStart asks for the keyboard when a subclass has set hasInputField;
 * getInputField returns null unless overridden.
 */
package com.tf.thinkdroid.manager.dialog;

import android.app.DialogFragment;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Base of the file manager's dialogs. A dialog with an input field opens with the keyboard shown.
 */
public class TFDialogFragment extends DialogFragment {
	protected boolean hasInputField;

	/** @return the dialog's text field, or null when it has none */
	public EditText getInputField() {
		return null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// getDialog is null for a fragment that is not shown as a dialog, and then nothing is
		// done.
		if (hasInputField && getDialog() != null) {
			getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}
}
