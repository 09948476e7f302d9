/*
 * Parses a VML colour attribute into an MSOColor, failing with a SAXException for any text it
 * cannot read.
 */
package com.tf.drawing.openxml.vml.im.types;

import com.tf.drawing.MSOColor;

import java.awt.Color;

import org.xml.sax.SAXException;

/**
 * A VML colour: #rrggbb, #rgb or an HTML colour name. A name that is none of these, such as a
 * system colour, takes the palette index that follows it in brackets, as in "infoBackground [80]".
 */
public final class ST_ColorType {
	private static final String NAMES = "black 000000 silver c0c0c0 gray 808080 white ffffff maroon 800000 red ff0000 purple 800080 "
			+ "fuchsia ff00ff green 008000 lime 00ff00 olive 808000 yellow ffff00 navy 000080 blue 0000ff teal 008080 aqua 00ffff";

	private ST_ColorType() {
	}

	public static MSOColor parse(String value) throws SAXException {
		String v = value.trim();
		int bracket = v.indexOf('[');
		// The text before any bracket, trimmed and lower-cased, is the name; a leading # marks hex
		// digits, and otherwise the name is looked up in the NAMES pairs, with hex left null when
		// nothing matches.
		String name = (bracket < 0 ? v : v.substring(0, bracket)).trim().toLowerCase();
		String hex = name.startsWith("#") ? name.substring(1) : null;
		String[] names = NAMES.split(" ");
		for (int i = 0; hex == null && i < names.length; i += 2)
			hex = names[i].equals(name) ? names[i + 1] : null;
		try {
			// A three-digit hex value doubles each digit, so #f0a becomes ff00aa.
			if (hex != null && hex.length() == 3)
				hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
			if (hex != null && hex.length() == 6)
				return new MSOColor(new Color(Integer.parseInt(hex, 16)));
			// The bracketed number counts only when no hex colour was found, and it is read as a
			// decimal index; a bad number in either form ends at the SAXException below.
			if (bracket >= 0 && v.endsWith("]"))
				return new MSOColor(1 << 24 | Integer.parseInt(v.substring(bracket + 1, v.length() - 1).trim()));
		} catch (NumberFormatException e) {
			// falls through to the error below
		}
		throw new SAXException("invalid color : " + value);
	}
}
