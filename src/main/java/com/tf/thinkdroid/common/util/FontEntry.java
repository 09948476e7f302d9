/*
 * A document font name with the generic family it is shown in; both fields are set directly.
 */
package com.tf.thinkdroid.common.util;

/**
 * A font of a document: its name and the generic family that shows it on the device.
 */
public class FontEntry {

	public String name;

	/** "serif", "sans-serif" or "monospace". */
	public String family;
}
