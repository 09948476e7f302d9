/*
 * A mutable holder with public fields and no logic; strings and cancelListener stay null until
 * set.
 */
package com.tf.thinkdroid.common.util;

import android.content.DialogInterface;

/**
 * What ActivityMessageHandler shows in an alert or wait dialog.
 */
public class AlertDialogInfo {

	public String title;

	/** Drawable resource id of the title icon, 0 for none. */
	public int icon;

	public String message;

	public String detail;

	public String progressLabel;

	public DialogInterface.OnCancelListener cancelListener;
}
