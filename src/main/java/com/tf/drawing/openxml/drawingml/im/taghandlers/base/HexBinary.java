/*
 * Holds the raw bytes of a hexBinary value and turns them back into hex text.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

/**
 * A binary value of an XML schema, written as hex digits.
 */
public class HexBinary {
	public byte[] value;

	/** the value as upper case hex digits, two a byte */
	public final String b() {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < value.length; i++)
			buf.append(Character.toUpperCase(Character.forDigit(value[i] >> 4 & 15, 16))).append(Character.toUpperCase(Character.forDigit(value[i] & 15, 16)));
		return buf.toString();
	}
}
