/*
 * Wrappers around TextDocument reads and removals that swallow BadLocationException.
 */
package com.tf.show.doc.text;

/**
 * Reads and removes a document's text, with a bad location taken as nothing to do.
 */
public final class DocumentUtils {
	private DocumentUtils() {
	}

	/** the text, or null where the range lies outside the document */
	public static String getText(TextDocument doc, int offset, int length) {
		try {
			return doc.getText(offset, length);
		} catch (BadLocationException e) {
			// A null result therefore means the range was bad; it is never a text.
			return null;
		}
	}

	public static void removeText(TextDocument doc, int offset, int length) {
		try {
			doc.remove(offset, length);
		} catch (BadLocationException e) {
			// The failure is only printed and not passed on, so the caller cannot tell that
			// nothing was removed.
			e.printStackTrace();
		}
	}
}
