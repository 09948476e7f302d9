package com.tf.thinkdroid.write.ni.ui;

/**
 * A comment of the document as the engine reports it: its text, its author's initials, its index
 * and the number of comments.
 */
public class CommentInfo {
	public String data;
	public String initial;
	public int index;
	public int total;
}
