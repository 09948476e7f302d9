/*
 * Static helpers for the screens: reading the name and writability of an intent's document,
 * building share, error, home and save-as intents, and starting activities. getFileName feeds
 * setup, and the share builders all go through createShareIntent(Uri, int, Context). The two start
 * paths differ: launch catches ActivityNotFoundException and returns false, while startActivity
 * and startChooser let it reach the caller.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.tf.common.framework.context.ContextLocator;
import com.tf.thinkdroid.common.app.ErrorActivity;
import com.tf.thinkdroid.common.app.SaveAsActivity;
import com.tf.thinkdroid.common.app.TFActivity;

import java.io.File;

/**
 * Intents and activity starts shared by the screens.
 */
public final class ActivityUtils {
	private ActivityUtils() {
	}

	/**
	 * Redirects to a screen that must run before the launch, and returns true if it did. The
	 * application has no such screen, so this never redirects.
	 */
	public static boolean redirectIfNeeded(Activity activity) {
		return false;
	}

	/**
	 * The display name of the intent's data: the provider's OpenableColumns.DISPLAY_NAME for a
	 * content uri, else the last path segment.
	 */
	public static String getFileName(ContentResolver resolver, Intent intent) {
		Uri uri = intent.getData();
		if (uri == null) {
			// A null uri gives null, and setup then leaves the title as it is.
			return null;
		}
		if ("content".equals(uri.getScheme())) {
			// try-with-resources closes the cursor; a null cursor, an empty one or a null name
			// falls through to the path segment.
			try (Cursor cursor = resolver.query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null)) {
				if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
					return cursor.getString(0);
				}
			} catch (RuntimeException e) {
				// the provider has no display name: use the path
			}
		}
		return uri.getLastPathSegment();
	}

	/** Starts the intent's activity; returns false if there is none. */
	public static boolean launch(Activity activity, Intent intent) {
		try {
			activity.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/** The intent that shows the home screen. */
	public static Intent getHomeIntent(Context context) {
		// NEW_TASK lets the intent be started from a context that is not an activity.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The intent of the screen that shows an error's title and message, and the cause when
	 * there is one; it returns RESULT_OK when closed.
	 */
	public static Intent createErrorIntent(String title, String message, Throwable cause, Context context) {
		// With a cause, the message and the cause's toString are joined by a line break, such as
		// "Cannot open" followed by "java.io.IOException: disk full" on the next line.
		return new Intent(context, ErrorActivity.class).putExtra(ErrorActivity.EXTRA_TITLE, title)
				.putExtra(ErrorActivity.EXTRA_MESSAGE, cause == null ? message : message + "\n" + cause);
	}

	/**
	 * Whether the intent's document cannot be written back: a file that is not writable, or content
	 * that its provider does not open for writing.
	 */
	public static boolean isReadOnly(ContentResolver resolver, Intent intent) {
		Uri uri = intent.getData();
		if (uri == null) {
			// An intent with no data uri counts as read-only.
			return true;
		}
		if ("file".equals(uri.getScheme())) {
			// For a file uri only the file's write permission is checked, so a file that does not
			// exist counts as read-only.
			return !new File(uri.getPath()).canWrite();
		}
		// For other schemes the provider is asked to open the uri for reading and writing, and the
		// descriptor is closed at once. Any failure, including a missing provider or a denied
		// permission, counts as read-only.
		try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "rw")) {
			return fd == null;
		} catch (Exception e) {
			return true;
		}
	}

	/** Starts the activity of the intent; ActivityNotFoundException reaches the caller. */
	public static void startActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

	/** Answers SideSync's file-info request with the open document's path and page, from 1. */
	public static void sendFileInfo(Context context, String filePath, int page) {
		context.sendBroadcast(new Intent("com.sec.android.sidesync.action.RESPONSE_LORDEDOR_FILEINFO")
				.putExtra("filePath", filePath).putExtra("page", page));
	}

	/**
	 * A SEND intent for the activity's open document file.
	 */
	public static Intent createShareIntent(TFActivity activity) {
		ContextLocator locator = activity.getDocumentInfo();
		String path = locator == null ? null : locator.getFilePath();
		// With no locator or no path the SEND intent carries no stream, and a missing locator also
		// gives document type 0.
		return createShareIntent(path == null ? null : Uri.fromFile(new File(path)), locator == null ? 0 : locator.getDocumentType(), activity);
	}

	/**
	 * A SEND intent for the file, typed by its document type (3 a presentation, else any).
	 */
	public static Intent createShareIntent(Uri uri, int documentType, Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(documentType == 3 ? "application/vnd.ms-powerpoint" : "*/*");
		if (uri != null)
			intent.putExtra(Intent.EXTRA_STREAM, uri);
		return intent;
	}

	/**
	 * Starts the intent through the chooser, or straight when it asks for none.
	 */
	public static void startChooser(Activity activity, Intent intent, boolean useChooser) {
		// The chooser gets no title; either way ActivityNotFoundException reaches the caller.
		startActivity(activity, useChooser ? Intent.createChooser(intent, null) : intent);
	}

	/**
	 * Titles the activity with the name of the file it shows.
	 */
	public static void setup(Activity activity) {
		String name = getFileName(activity.getContentResolver(), activity.getIntent());
		if (name != null)
			activity.setTitle(name);
	}
	/**
	 * A request to the save-as screen for a document at path: the name it offers takes the
	 * extension (when given), and the screen returns the chosen path as "selected_dir".
	 */
	public static Intent createSaveAsIntent(String path, String extension, Activity activity, int mode, int format,
			String fileName) {
		File file = new File(path);
		String name = file.getName();
		if (extension != null)
			name = (name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name) + "." + extension;
		// The new name is placed in the original's folder; with no parent it stays a bare name,
		// because File treats a null parent as absent.
		return new Intent(activity, SaveAsActivity.class).putExtra("path", new File(file.getParentFile(), name).getPath())
				.putExtra("extension", extension).putExtra("mode", mode).putExtra("format", format)
				.putExtra("fileName", fileName);
	}

	/** A SEND intent for a file, with its name as the subject. */
	public static Intent createFileShareIntent(Uri uri, String subject, Context context) {
		return createShareIntent(uri, 0, context).putExtra(Intent.EXTRA_SUBJECT, subject);
	}

	/** A SEND intent for a text of that MIME type, with an optional subject. */
	public static Intent createTextShareIntent(Context context, String type, String text, String subject) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_TEXT, text);
		// A null subject leaves EXTRA_SUBJECT unset rather than set to null.
		return subject == null ? intent : intent.putExtra(Intent.EXTRA_SUBJECT, subject);
	}
}
