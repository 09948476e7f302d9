/*
 * Parses separated-values text one record per readRecord call; quoting state lives only inside the
 * call. The reader must support mark and reset, which are used to look one character ahead after a
 * quote or a carriage return. Each call leaves the reader at the start of the next record.
 */
package com.tf.cvcalc.filter;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Separated-values text: the separators, and the reading of one record into its fields. A field in
 * double quotes may hold separators and line breaks, and "" stands for one quote.
 */
public class CVSVMark {
	public static final String COMMA_SEPARATOR = ",";
	public static final String TAB_SEPARATOR = "\t";

	/**
	 * Reads the next record (line) of the text; null at the end of the text.
	 */
	public static List<String> readRecord(Reader in, char separator) throws IOException {
		int c = in.read();
		if (c < 0) {
			// Returns null only when the reader is already at its end, so text ending in a line
			// break yields no extra empty record.
			return null;
		}
		List<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (; c >= 0; c = in.read()) {
			if (quoted) {
				if (c == '"') {
					// Peeks past a quote inside quotes: a second quote is kept as one literal
					// quote, and anything else closes the quotes and is read again.
					in.mark(1);
					if (in.read() != '"') {
						in.reset();
						quoted = false;
						continue;
					}
				}
				field.append((char) c);
			} else if (c == '"' && field.length() == 0) {
				quoted = true;
			} else if (c == separator) {
				fields.add(field.toString());
				field.setLength(0);
			} else if (c == '\n' || c == '\r') {
				if (c == '\r') {
					// A carriage return followed by a line feed counts as one line break.
					in.mark(1);
					if (in.read() != '\n') {
						in.reset();
					}
				}
				break;
			} else {
				field.append((char) c);
			}
		}
		// The last field is always added, so "a,b" gives two fields and an empty line gives one
		// empty field.
		fields.add(field.toString());
		return fields;
	}
}
