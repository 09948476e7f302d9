/*
 * Stores the save path on the document when constructed, and passes canvas requests to the
 * document, which starts a page when none is open.
 */
package com.tf.thinkdroid.common.dex.pdf;

import android.graphics.Canvas;

/** Hands out the canvas of the page being drawn, for a document saved to path. */
public class PdfPageWriter {
	private final PdfDocumentWriter document;

	PdfPageWriter(PdfDocumentWriter document, String path) {
		this.document = document;
		document.path = path;
	}

	public Canvas getCanvas() {
		return document.getCanvas();
	}
}
