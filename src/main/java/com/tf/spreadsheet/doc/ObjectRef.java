/*
 * Pairs a text with optional font runs. Two refs are equal when both the text and the runs match.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.text.FontRun;

/** A string with its rich-text runs (null for plain text). */
public class ObjectRef {
	public String text;
	public FontRun[] runs;

	public ObjectRef(String text) {
		this.text = text;
	}

	public ObjectRef(String text, FontRun[] runs) {
		this.text = text;
		this.runs = runs;
	}

	@Override
	public boolean equals(Object o) {
		// Arrays.equals compares the runs element by element and treats two null arrays as equal,
		// so plain texts match plain texts.
		return o instanceof ObjectRef && ((ObjectRef) o).text.equals(text)
				&& java.util.Arrays.equals(((ObjectRef) o).runs, runs);
	}

	@Override
	public int hashCode() {
		// Hashes only the text, which still agrees with equals because equal refs have equal text.
		return text.hashCode();
	}
}
