/*
 * Stores the list in one SQLite table whose path column is the primary key. addRecentFile inserts
 * through the content resolver, and insert replaces on conflict, so opening a file again rewrites
 * its row with the new time instead of adding a second row. The database is opened on the first
 * query or write. The uri passed to query, update and delete is not looked at, so those calls work
 * on the whole table, narrowed only by the selection.
 */
package com.tf.thinkdroid.common.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The recently opened files: one row per path with the time it was last opened, newest first.
 */
public class RecentFilesProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.tf.thinkdroid.recentfiles/files");
	public static final String PATH = "path";
	public static final String OPENED = "opened";
	private static final String TABLE = "recent_files";

	private SQLiteOpenHelper helper;

	/** Records that the file at path was opened now. */
	public static void addRecentFile(Context context, String path) {
		ContentValues values = new ContentValues();
		values.put(PATH, path);
		// Milliseconds since the epoch; a larger value means a later open.
		values.put(OPENED, System.currentTimeMillis());
		context.getContentResolver().insert(CONTENT_URI, values);
	}

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "recentfiles.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (" + PATH + " TEXT PRIMARY KEY, " + OPENED + " INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null,
				sortOrder != null ? sortOrder : OPENED + " DESC");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// REPLACE removes the row that has the same path and writes the new one, so a path never
		// appears twice.
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		// The returned uri is the content uri plus the encoded path: "/sdcard/a b.doc" gives
		// .../files/%2Fsdcard%2Fa%20b.doc.
		return Uri.withAppendedPath(CONTENT_URI, Uri.encode(values.getAsString(PATH)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
