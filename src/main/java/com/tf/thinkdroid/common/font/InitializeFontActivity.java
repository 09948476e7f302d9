/*
 * Starts a background task as soon as the activity is created, so the font extraction runs off the
 * main thread. onPostExecute then runs on the main thread, sets the result code from the outcome
 * and finishes the activity.
 */
package com.tf.thinkdroid.common.font;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.tf.common.font.AndroidFontExtracter;

/**
 * Builds the font cache in the "storage_path" extra, then returns RESULT_OK, or RESULT_CANCELED
 * when it could not be built.
 */
public class InitializeFontActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String path = getIntent().getStringExtra("storage_path");
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				AndroidFontExtracter extracter = AndroidFontExtracter.getInstance();
				// This short-circuits: with no extractor instance or no path, extract is never
				// called and the result is false, so the caller sees RESULT_CANCELED.
				return extracter != null && path != null && extracter.extract(path);
			}

			@Override
			protected void onPostExecute(Boolean done) {
				setResult(done ? RESULT_OK : RESULT_CANCELED);
				finish();
			}
		}.execute();
	}
}
