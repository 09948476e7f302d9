/*
 * Builds its alert from the title and view stored by the setters, using the fragment's activity;
 * the context passed to the constructor is not kept.
 */
package com.tf.thinkdroid.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog fragment of a viewer that shows a title over a view.
 */
public class ViewerDialog extends DialogFragment {
	private String title;
	private View view;

	public ViewerDialog(Context context) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setView(View view) {
		this.view = view;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Title and view are read only here, so both must be set before the dialog is created;
		// later setter calls do not reach a dialog already built.
		return new AlertDialog.Builder(getActivity()).setTitle(title).setView(view).create();
	}
}
