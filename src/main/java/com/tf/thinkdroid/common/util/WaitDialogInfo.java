/*
 * Holds values for the two bars: each bar's flag says whether to show it, with its progress out of
 * max and optional text.
 */
package com.tf.thinkdroid.common.util;

/**
 * A progress update of the wait dialog, with its primary and secondary bars.
 */
public class WaitDialogInfo {

	public boolean showProgress;

	public int progress;

	public int max;

	public String progressText;

	public boolean showSecondaryProgress;

	public int secondaryProgress;

	public int secondaryMax;

	public String secondaryProgressText;
}
