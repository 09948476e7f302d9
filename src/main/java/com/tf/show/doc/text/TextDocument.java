/*
 * The minimal offset-based read, insert and remove contract. Every method that takes a range
 * reports a bad one with BadLocationException.
 */
package com.tf.show.doc.text;

/**
 * Text that can be read and changed by offset.
 */
public interface TextDocument {
	int getLength();

	String getText(int offset, int length) throws BadLocationException;

	void insertString(int offset, String s, TextAttributeSet attributes) throws BadLocationException;

	void remove(int offset, int length) throws BadLocationException;
}
