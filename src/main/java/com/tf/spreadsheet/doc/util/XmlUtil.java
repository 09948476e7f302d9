/*
 * Prepares text for XML output by escaping markup characters and encoding control characters.
 */
package com.tf.spreadsheet.doc.util;

/** Text as XML content or attribute values hold it. */
public final class XmlUtil {
	/** The text with &, <, >, " and ' escaped, and characters XML can't hold written as _xHHHH_. */
	public static String normalizeData(String text) {
		// null becomes the empty string, not "null".
		if (text == null)
			return "";
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default:
				// Tab, LF and CR are kept; other characters below 0x20 become "_x", four
				// upper-case hex digits and "_", so 0x01 gives _x0001_. Characters from 0x20 up,
				// surrogates included, are copied unchanged.
				if (c < 0x20 && c != '\t' && c != '\n' && c != '\r')
					sb.append(String.format("_x%04X_", (int) c));
				else
					sb.append(c);
			}
		}
		return sb.toString();
	}
}
