/*
 * Prefills the name field with the last part of the "path" extra and shows its parent folder. The
 * result path is then built from that parent and the edited name. The result intent copies the
 * request intent and adds "selected_dir".
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

/**
 * Asks for the name a document is saved as, in the folder the request names. OK returns the
 * whole path as "selected_dir" (a name without an extension gets the one asked for); Cancel
 * returns nothing.
 */
public class SaveAsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.tf.thinkdroid.R.layout.save_as);
		// A missing "path" extra makes new File(null) throw NullPointerException, so callers must
		// always send it.
		final File path = new File(getIntent().getStringExtra("path"));
		final String extension = getIntent().getStringExtra("extension");
		((TextView) findViewById(com.tf.thinkdroid.R.id.file_save_to_label)).setText(path.getParent());
		final EditText name = (EditText) findViewById(com.tf.thinkdroid.R.id.file_name_enter_text);
		name.setText(path.getName());
		findViewById(com.tf.thinkdroid.R.id.btn_save_as_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String file = name.getText().toString().trim();
				// A blank or all-space name is ignored, and the screen stays open.
				if (file.length() == 0)
					return;
				// Any dot counts as an extension: "a.b" stays as it is, while "report" with
				// extension pdf becomes "report.pdf".
				if (extension != null && file.indexOf('.') < 0)
					file += "." + extension;
				setResult(RESULT_OK, new Intent(getIntent()).putExtra("selected_dir", new File(path.getParent(), file).getPath()));
				finish();
			}
		});
		findViewById(com.tf.thinkdroid.R.id.btn_save_as_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
}
