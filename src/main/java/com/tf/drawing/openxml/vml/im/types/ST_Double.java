/*
 * Parses a VML fraction, so "16384f" gives 16384 / 65536 = 0.25; any unreadable number becomes a
 * SAXException naming the value.
 */
package com.tf.drawing.openxml.vml.im.types;

import org.xml.sax.SAXException;

/**
 * A VML fraction: a decimal, or a whole number of 65536ths followed by f, so "0.5" and "32768f"
 * are both 0.5.
 */
public final class ST_Double {
	private ST_Double() {
	}

	public static double parse(String value) throws SAXException {
		try {
			String v = value.trim();
			return v.endsWith("f") ? Double.parseDouble(v.substring(0, v.length() - 1)) / 65536 : Double.parseDouble(v);
		} catch (NumberFormatException e) {
			throw new SAXException("invalid number : " + value);
		}
	}
}
