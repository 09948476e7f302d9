/*
 * A TextAttributeSet subtype used for edit attributes, which AttributeSetCache pools.
 */
package com.tf.show.doc.text;

/**
 * A plain set of text attributes, e.g. the attributes of an edit.
 */
public class SimpleAttributeSet extends TextAttributeSet {
	private static final long serialVersionUID = 1L;
}
