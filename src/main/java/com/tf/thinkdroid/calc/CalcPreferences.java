/*
 * Reads and writes the private "calc" SharedPreferences file. Each call opens the file anew, and
 * every getter returns false for a key that was never stored. Only detect_shape has a setter here,
 * and it uses apply, which saves in the background.
 */
package com.tf.thinkdroid.calc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The spreadsheet screens' settings.
 */
public final class CalcPreferences {
	private CalcPreferences() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("calc", Context.MODE_PRIVATE);
	}

	/** Whether moving between sheets also stops at hidden sheets. */
	public static boolean get(Context context) {
		// This reads the include_hidden_sheets key.
		return prefs(context).getBoolean("include_hidden_sheets", false);
	}

	/** Whether drawn strokes are replaced by the shapes they are recognized as. */
	public static boolean isDetectShape(Context context) {
		return prefs(context).getBoolean("detect_shape", false);
	}

	public static void setDetectShape(Context context, boolean detect) {
		// apply returns before the value reaches the disk, but later reads in this process already
		// see it.
		prefs(context).edit().putBoolean("detect_shape", detect).apply();
	}

	/** Whether the drawing pad only follows strokes for recognition, drawing none itself. */
	public static boolean isShapeRecognitionEnabled(Context context) {
		// This reads the recognition_only key, which no method here writes.
		return prefs(context).getBoolean("recognition_only", false);
	}

	/** Whether saving over a file first keeps the old one as a backup (.bak). */
	public static boolean isBackupEnabled(Context context) {
		return prefs(context).getBoolean("backup", false);
	}

	/** Whether saving keeps the book's thumbnail even when the screen stays open. */
	public static boolean isThumbnailFirst(Context context) {
		return prefs(context).getBoolean("thumbnail_first", false);
	}
}
