/*
 * Plain public fields: showProgress stays false and the numbers stay zero until set.
 */
package com.tf.thinkdroid.common.util;

/**
 * A progress update of the alert dialog that ActivityMessageHandler shows.
 */
public class AlertDialogUpdate {

	public boolean showProgress;

	public int progress;

	public int max;

	public String progressText;
}
