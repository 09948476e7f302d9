/*
 * An InputFilter for name fields that checks each typed or pasted character with
 * FileExtensionUtils.isValidFileName and keeps only the characters it accepts.
 */
package com.tf.thinkdroid.manager.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.util.FileExtensionUtils;

/**
 * Drops the characters that a file name can't hold, and says so.
 */
public class FileNameCharFilter implements InputFilter {
	private final Context context;

	public FileNameCharFilter(Context context) {
		this.context = context;
	}

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			// A one-character name after "_" is valid exactly when the character may be in a name.
			if (FileExtensionUtils.isValidFileName("_" + source.charAt(i))) {
				kept.append(source.charAt(i));
			}
		}
		// Returning null tells the text field to take the input unchanged, and no message is
		// shown.
		if (kept.length() == end - start) {
			return null;
		}
		Toast.makeText(context, R.string.file_name_invalid_char, Toast.LENGTH_SHORT).show();
		// The accepted characters replace the input in their order, so pasting three characters
		// with one refused inserts the other two.
		return kept;
	}
}
