/*
 * Plain holder that EntryList.add fills in place each time an entry is reused.
 */
package com.tf.thinkdroid.calc.view.data;

/** A laid-out row or column: its index, and its position and size in pane pixels. */
public class Entry {
	public int index;
	public int position;
	public int size;
}
