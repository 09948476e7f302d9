/*
 * Parses the inset mode attribute; a missing value counts as custom, and anything but the two
 * exact lower-case names throws SAXException.
 */
package com.tf.drawing.openxml.vml.im.types;

import org.xml.sax.SAXException;

/**
 * Whether a text box takes its own insets, custom, the default, or the application's, auto.
 */
public enum ST_InsetMode {
	auto, custom;

	public static ST_InsetMode parse(String value) throws SAXException {
		if (value == null || value.equals("custom"))
			return custom;
		if (value.equals("auto"))
			return auto;
		throw new SAXException("invalid inset mode : " + value);
	}
}
