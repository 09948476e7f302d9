/*
 * Checks at run time whether PDFBox is on the class path by loading its document class by name.
 */
package com.tf.thinkdroid.pdf.export;

/**
 * Writes PDF files over PDFBox.
 */
public final class TfPdfWriter {
	private TfPdfWriter() {
	}

	/** whether the PDF library is there */
	public static boolean isLoadedPdfLib() {
		try {
			Class.forName("org.apache.pdfbox.pdmodel.PDDocument");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
