package com.tf.ni;

/**
 * Part of the stand-in for the native word engine's Java interface: the selected text range, as
 * character offsets.
 */
public class Range {
	public boolean mValid;
	public int mStart;
	public int mEnd;
}
