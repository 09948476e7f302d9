/*
 * Displays a title and a message passed as string extras, and reports RESULT_OK when its button is
 * pressed.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tf.thinkdroid.R;

/**
 * Shows an error's title and message (ActivityUtils.createErrorIntent); OK closes it with
 * RESULT_OK.
 */
public class ErrorActivity extends Activity {
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_MESSAGE = "message";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_activity);
		setTitle(getIntent().getStringExtra(EXTRA_TITLE));
		((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra(EXTRA_MESSAGE));
		// The layout must contain android.R.id.button1, or findViewById returns null and this line
		// throws.
		findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only this button sets RESULT_OK; leaving with Back keeps the platform default,
				// RESULT_CANCELED.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
