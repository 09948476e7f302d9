/*
 * Packs a style type and an id into one int key.
 */
package com.tf.show.doc.text;

/**
 * Makes the key of a text style from a style type and an id.
 */
public final class StyleKey {
	private StyleKey() {
	}

	public static int compose(int type, int id) {
		// The type goes in the high bits and the low 16 bits of id in the low bits. For example,
		// compose(2, 5) is 0x20005, which is 131077. An id of 0x10005 masks to 5 and gives the
		// same key.
		return type << 16 | (id & 0xFFFF);
	}
}
