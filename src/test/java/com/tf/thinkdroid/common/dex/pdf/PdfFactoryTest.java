/*
 * Round-trip test for PdfFactory with native graphics. Text drawn through Android Canvas calls is
 * written to a temporary PDF. PDFBox then reads the file back to check the page count, and that
 * each string, including a comma and a non-ASCII letter, lands on its own page.
 */
package com.tf.thinkdroid.common.dex.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfFactoryTest {
	/** Text drawn on a page's canvas, moved by the canvas, is text of that page. */
	@Test
	public void pagesKeepTheirText() throws Exception {
		File file = File.createTempFile("pages", ".pdf");
		PdfDocumentWriter doc = PdfFactory.createDocument(0, 0, 300, 200);
		PdfPageWriter page = PdfFactory.createPage(doc, file.getPath());
		// The document is opened before any canvas is taken; one page writer serves both pages,
		// and each finishPage ends the current page.
		doc.open();
		for (String text : new String[] { "Total 2,473", "Second café" }) {
			Canvas canvas = page.getCanvas();
			// Later drawing is shifted by the translate, and the text must still be found on the
			// page.
			canvas.translate(20, 30);
			canvas.drawText(text, 10, 20, new Paint());
			doc.finishPage();
		}
		doc.close();
		try (PDDocument pdf = Loader.loadPDF(file)) {
			assertEquals(2, pdf.getNumberOfPages());
			PDFTextStripper stripper = new PDFTextStripper();
			// With no end page set this covers page 2 to the last page, and the range is then
			// narrowed to page 1 alone.
			stripper.setStartPage(2);
			assertTrue(stripper.getText(pdf).contains("Second café"));
			stripper.setStartPage(1);
			stripper.setEndPage(1);
			assertTrue(stripper.getText(pdf).contains("Total 2,473"));
		}
	}
}
