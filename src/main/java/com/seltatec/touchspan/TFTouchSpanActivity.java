/*
 * Shows the passed text in a plain EditText above an OK button. Bold, italic and the colours come
 * from the passed SpanFormat, when one is given. OK returns the edited text, the same format
 * object and whether the text differs from the original. The activity then finishes.
 */
package com.seltatec.touchspan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Edits a text in its format. Started with the extras com.seltatec.touchspan.TEXT and FORMAT (a
 * SpanFormat); OK hands back TEXT, FORMAT and MODIFIED (whether the text changed).
 */
public class TFTouchSpanActivity extends Activity {
	private static final String PREFIX = "com.seltatec.touchspan.";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent in = getIntent();
		// A missing TEXT extra becomes the empty string. MODIFIED is then computed against "", and
		// equals() never sees null.
		final String text = in.getStringExtra(PREFIX + "TEXT") == null ? "" : in.getStringExtra(PREFIX + "TEXT");
		final SpanFormat format = in.getParcelableExtra(PREFIX + "FORMAT");
		final EditText editor = new EditText(this);
		editor.setText(text);
		if (format != null) {
			// Bold and italic are merged into a Typeface style: both on gives BOLD | ITALIC,
			// neither gives 0. The format's other flags are not shown in the editor.
			editor.setTypeface(Typeface.create(format.familyName,
					(format.isBold() ? Typeface.BOLD : 0) | (format.isItalic() ? Typeface.ITALIC : 0)));
			// SpanFormat stores colours as 0xRRGGBB with no alpha, so full opacity is ORed in. For
			// example, 0x336699 becomes 0xFF336699; without this the colour would be fully
			// transparent.
			editor.setTextColor(0xFF000000 | format.foregroundColor);
			editor.setBackgroundColor(0xFF000000 | format.backgroundColor);
		}
		Button ok = new Button(this);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String edited = editor.getText().toString();
				setResult(RESULT_OK, new Intent().putExtra(PREFIX + "TEXT", edited)
						.putExtra(PREFIX + "FORMAT", format).putExtra(PREFIX + "MODIFIED", !edited.equals(text)));
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(editor);
		layout.addView(ok);
		setContentView(layout);
	}
}
