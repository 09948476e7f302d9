/*
 * Reads at most the first 2048 bytes of the binary and builds the list of offered encodings with
 * the detector's guess first. It then shows a dialog whose spinner decodes those same bytes into
 * the preview on every selection. OK passes the selected name to the listener; cancelling with the
 * back key or the negative button calls onCancelled.
 */
package com.tf.thinkdroid.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltatec.io.RoBinary;
import com.tf.common.i18n.EncodingDetector;
import com.tf.thinkdroid.R;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks which encoding a text file to import is in: the detected one comes first, and the preview
 * shows the file's first lines decoded in the one picked.
 */
public final class TextImportDialog {
	/**
	 * Each name is offered only if the platform supports it; UTF-8, UTF-16 and ISO-8859-1 are
	 * standard charsets on every Java platform, so the list is never empty.
	 */
	private static final String[] ENCODINGS = { "UTF-8", "UTF-16", "ISO-8859-1", "windows-1252", "EUC-KR", "Shift_JIS",
			"GB2312", "Big5" };

	private TextImportDialog() {
	}

	public static AlertDialog show(Activity activity, RoBinary binary, final TextImportListener listener) {
		final byte[] head = new byte[2048];
		int length = 0;
		try {
			InputStream in = binary.getInputStream();
			try {
				// read may return fewer bytes than asked, so the loop keeps reading until the
				// buffer is full or read returns 0 or -1; a 500-byte file ends with length 500.
				for (int n; length < head.length && (n = in.read(head, length, head.length - length)) > 0;) {
					length += n;
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// the preview stays empty
		}
		EncodingDetector detector = new EncodingDetector();
		// The detector sees only the bytes actually read.
		detector.feed(java.util.Arrays.copyOf(head, length));
		final List<String> names = new ArrayList<String>();
		String detected = detector.getDetectedCharsetName();
		// An unknown or unsupported detected name is dropped; a supported one is not repeated by
		// the fixed list when it is spelled the same.
		if (detected != null && Charset.isSupported(detected)) {
			names.add(detected);
		}
		for (String name : ENCODINGS) {
			if (!names.contains(name) && Charset.isSupported(name)) {
				names.add(name);
			}
		}
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.text_import, null);
		final Spinner charset = (Spinner) layout.findViewById(R.id.calc_spin_charset);
		final TextView preview = (TextView) layout.findViewById(R.id.calc_label_preview);
		final int size = length;
		charset.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, names));
		charset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Bytes that are malformed in the chosen charset, such as a character cut off at
				// the 2048-byte end, decode to replacement characters rather than failing.
				preview.setText(new String(head, 0, size, Charset.forName(names.get(position))));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Filled once with the first entry, so the preview has text before the spinner reports its
		// first selection.
		preview.setText(names.isEmpty() ? "" : new String(head, 0, size, Charset.forName(names.get(0))));
		return new AlertDialog.Builder(activity).setTitle(R.string.text_import_title).setView(layout)
				.setPositiveButton(R.string.tf_common_button_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// An invalid position (-1) falls back to the first entry.
						listener.onInput(names.get(Math.max(0, charset.getSelectedItemPosition())));
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						listener.onCancelled();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancelled();
					}
				}).show();
	}
}
