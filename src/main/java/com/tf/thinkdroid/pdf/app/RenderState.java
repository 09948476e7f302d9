/*
 * Opens a PDF file with PDFBox for a RenderView and holds it while it is shown. The constructor
 * loads the whole document and throws IOException when the file cannot be read. Document then
 * gives page sizes, page bitmaps, encryption state, saving and closing, all on that one
 * PDDocument, and close must come last.
 */
package com.tf.thinkdroid.pdf.app;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * The PDF document that a RenderView shows: its file, the document, and the annotations changed
 * since it was opened or saved (null while there are none).
 */
public class RenderState {
	public final String filePath;
	public final String fileName;
	public final Document document;
	public List<PDAnnotation> modifiedAnnots;

	public RenderState(String filePath) throws IOException {
		File file = new File(filePath);
		this.filePath = filePath;
		// Only the last part of the path, which RenderScreen uses as the title.
		this.fileName = file.getName();
		this.document = new Document(file);
	}

	/** A PDF document read by PDFBox: its pages' sizes, each page rendered to a bitmap. */
	public static class Document {
		private final PDDocument pdf;
		private final PDFRenderer renderer;

		Document(File file) throws IOException {
			pdf = Loader.loadPDF(file);
			renderer = new PDFRenderer(pdf);
		}

		public int getPageCount() {
			return pdf.getNumberOfPages();
		}

		/** The width and height in points of the page, as it is shown (turned by its rotation). */
		public float[] getPageSize(int index) {
			PDPage page = pdf.getPage(index);
			// The crop box is the page's visible area, the one that is rendered.
			PDRectangle box = page.getCropBox();
			// A rotation of 90 or 270 swaps the sides: a 595 by 842 page turned 90 degrees is 842
			// wide and 595 high.
			boolean turned = page.getRotation() % 180 != 0;
			return new float[] { turned ? box.getHeight() : box.getWidth(), turned ? box.getWidth() : box.getHeight() };
		}

		/** The page rendered at scale pixels to the point. */
		public Bitmap renderPage(int index, float scale) throws IOException {
			// At scale 1 a point is one pixel, so a 612-point-wide page at scale 1.5 is 918 pixels
			// wide.
			BufferedImage image = renderer.renderImage(index, scale, ImageType.RGB);
			int width = image.getWidth(), height = image.getHeight();
			// getRGB packs each pixel as one ARGB int, row after row with a stride of width, which
			// is the layout createBitmap takes.
			return Bitmap.createBitmap(image.getRGB(0, 0, width, height, null, 0, width), width, height, Bitmap.Config.ARGB_8888);
		}

		public EncryptInfo getEncryptInfo() {
			return new EncryptInfo(pdf.isEncrypted());
		}

		void save(String path, boolean compress) throws IOException {
			// Writes the whole document, not only the changed annotations.
			pdf.save(new File(path), compress ? CompressParameters.DEFAULT_COMPRESSION : CompressParameters.NO_COMPRESSION);
		}

		void close() throws IOException {
			pdf.close();
		}
	}

	/** Whether a document is encrypted; an encrypted one is not changed or shared from here. */
	public static class EncryptInfo {
		private final boolean encrypted;

		EncryptInfo(boolean encrypted) {
			this.encrypted = encrypted;
		}

		public boolean isEncrypted() {
			return encrypted;
		}
	}
}
