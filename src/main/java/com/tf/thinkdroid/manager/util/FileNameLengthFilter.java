/*
 * An InputFilter for name fields that caps them at MAX_LENGTH characters and shows a message
 * whenever input is cut.
 */
package com.tf.thinkdroid.manager.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.tf.thinkdroid.R;

/**
 * Keeps a file name within the length that file systems allow, and says when it cuts.
 */
public class FileNameLengthFilter extends InputFilter.LengthFilter {
	static final int MAX_LENGTH = 255;
	private final Context context;

	public FileNameLengthFilter(Context context) {
		super(MAX_LENGTH);
		this.context = context;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence result = super.filter(source, start, end, dest, dstart, dend);
		// LengthFilter returns null when all the input fits; with 250 characters present, pasting
		// 10 keeps the first 5 and so shows the message.
		if (result != null) {
			Toast.makeText(context, R.string.file_name_too_long, Toast.LENGTH_SHORT).show();
		}
		return result;
	}
}
