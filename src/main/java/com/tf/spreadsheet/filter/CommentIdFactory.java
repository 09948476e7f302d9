package com.tf.spreadsheet.filter;

import com.tf.spreadsheet.doc.Workbook;

/** Makes the ids of comments: no two comments of the books open at once share one. */
public final class CommentIdFactory {
	private CommentIdFactory() {
	}

	/** The book's identity in the high half, the note shape's id in the low one. */
	public static long createId(Workbook book, int shapeId) {
		// The shape id is masked to 32 bits so a negative one can't sign-extend over the book's
		// half: identity 0x12 with shape 0x401 gives 0x0000001200000401.
		return (long) System.identityHashCode(book) << 32 | shapeId & 0xFFFFFFFFL;
	}
}
