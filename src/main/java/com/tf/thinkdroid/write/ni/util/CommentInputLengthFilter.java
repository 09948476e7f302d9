/*
 * A LengthFilter capped at 1000 characters that also shows a toast whenever it shortens or refuses
 * input.
 */
package com.tf.thinkdroid.write.ni.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.tf.write.R;

/**
 * Keeps a comment within MAX_LENGTH characters, and says so when input is cut.
 */
public class CommentInputLengthFilter extends InputFilter.LengthFilter {
	public static final int MAX_LENGTH = 1000;
	private final Context context;

	public CommentInputLengthFilter(Context context) {
		super(MAX_LENGTH);
		this.context = context;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence result = super.filter(source, start, end, dest, dstart, dend);
		// LengthFilter returns null when input fits. For example, with 998 characters present,
		// pasting 5 keeps 2 and shows the toast.
		if (result != null) {
			Toast.makeText(context, context.getString(R.string.tf_write_ni_comment_too_long, MAX_LENGTH), Toast.LENGTH_SHORT).show();
		}
		return result;
	}
}
