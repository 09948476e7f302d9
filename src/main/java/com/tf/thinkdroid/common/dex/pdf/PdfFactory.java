package com.tf.thinkdroid.common.dex.pdf;

/** Makes the writers of a PDF file: a document of pages of one size, and its page writer. */
public final class PdfFactory {
	/** A document whose pages span x, y to x + width, y + height, in points. */
	public static PdfDocumentWriter createDocument(float x, float y, float width, float height) {
		return new PdfDocumentWriter(x, y, width, height);
	}

	/** The page writer of a document that is saved to path. */
	public static PdfPageWriter createPage(PdfDocumentWriter document, String path) {
		return new PdfPageWriter(document, path);
	}

	private PdfFactory() {
	}
}
