/*
 * Parses a VML boolean after trimming and lower-casing, so " On " gives t; toBoolean is true only
 * for t, and unknown text throws SAXException.
 */
package com.tf.drawing.openxml.vml.im.types;

import org.xml.sax.SAXException;

/**
 * A VML boolean: t, true, on or 1, and f, false, off or 0.
 */
public enum ST_TrueFalse {
	t, f;

	public static ST_TrueFalse parse(String value) throws SAXException {
		String v = value.trim().toLowerCase();
		if (v.equals("t") || v.equals("true") || v.equals("on") || v.equals("1"))
			return t;
		if (v.equals("f") || v.equals("false") || v.equals("off") || v.equals("0"))
			return f;
		throw new SAXException("invalid boolean : " + value);
	}

	public boolean toBoolean() {
		return this == t;
	}
}
