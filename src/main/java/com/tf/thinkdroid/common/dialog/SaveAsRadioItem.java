/*
 * Holds one immutable choice of format id, label string resource id and extension, set once by the
 * constructor and read through public final fields.
 */
package com.tf.thinkdroid.common.dialog;

/**
 * A file format that a save-as dialog offers: its format id, label and file extension.
 */
public class SaveAsRadioItem {

	public final int format;

	public final int labelResId;

	public final String extension;

	public SaveAsRadioItem(int format, int labelResId, String extension) {
		this.format = format;
		this.labelResId = labelResId;
		this.extension = extension;
	}
}
