/*
 * Filters the uris on a background thread, then opens a share chooser on the UI thread for the
 * uris that are left. doInBackground drops null uris and file uris whose file is missing, and
 * keeps other schemes unchecked. onPostExecute builds the intent, types it from the first uri, and
 * grants read access.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import com.tf.thinkdroid.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares files through an ACTION_SEND chooser, or ACTION_SEND_MULTIPLE for several. The type says
 * what is shared: 2 a document, 3 an exported image or PDF, 4 several images. Files that do not
 * exist are left out; with none left, nothing is shared.
 */
public class ShareFileTask extends AsyncTask<Uri, Void, ArrayList<Uri>> {

	protected final Activity activity;

	private final int type;

	private final String subject;

	public ShareFileTask(Activity activity, int type) {
		this(activity, type, null);
	}

	/**
	 * @param subject the subject of the shared message and the chooser's title, or null
	 */
	public ShareFileTask(Activity activity, int type, String subject) {
		this.activity = activity;
		this.type = type;
		this.subject = subject;
	}

	@Override
	protected ArrayList<Uri> doInBackground(Uri... uris) {
		ArrayList<Uri> list = new ArrayList<Uri>();
		for (Uri uri : uris) {
			// Content and other non-file uris cannot be checked for existence here, so they are
			// kept as given.
			if (uri != null && (!"file".equals(uri.getScheme()) || new File(uri.getPath()).exists()))
				list.add(uri);
		}
		return list;
	}

	@Override
	protected void onPostExecute(ArrayList<Uri> uris) {
		// Nothing starts if every uri was dropped or the activity is finishing.
		if (uris == null || uris.isEmpty() || activity.isFinishing())
			return;
		Intent intent;
		if (uris.size() == 1) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
		} else {
			intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		}
		// Only the first uri decides the type, so a mixed list gets the type of its first file.
		intent.setType(mimeType(uris.get(0)));
		// Lets the receiving app read the content uris in the intent.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		if (subject != null)
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The subject doubles as the chooser title; without a subject, the app's default title is
		// used.
		String title = subject != null ? subject : activity.getString(R.string.share_chooser_title);
		activity.startActivity(Intent.createChooser(intent, title));
	}

	private String mimeType(Uri uri) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
		// Lower-casing lets "PDF" find the same type as "pdf".
		String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		// Type 2 falls back to a generic binary type; 3, 4 and any other value fall back to any
		// image type.
		if (type == 2)
			return mime != null ? mime : "application/octet-stream";
		return mime != null ? mime : "image/*";
	}
}
