/*
 * Turns drawings on an Android canvas into a PDFBox document with one image per page. startPage
 * makes a white ARGB bitmap and a canvas over it, and callers draw through getPageCanvas.
 * finishPage copies the pixels into an RGB image, embeds it losslessly on a new page of the same
 * size, and frees the bitmap. Each page needs startPage, drawing and finishPage in that order, and
 * getPageCanvas returns null outside that span. writeTo saves the document and close releases it.
 */
package com.tf.thinkdroid.pdf.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import lombok.SneakyThrows;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;

/**
 * Writes pages drawn on an Android canvas into a PDF document, one page at a time: startPage,
 * draw on getPageCanvas, finishPage. A page's canvas is a white bitmap with one pixel per point,
 * which becomes the page's image.
 */
public class PdfExporter {

	private final PDDocument document = new PDDocument();
	private Bitmap pageBitmap;
	private Canvas pageCanvas;

	public void startPage(int width, int height) {
		pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The image type has no alpha channel, so a transparent pixel (0x00000000) would become
		// black; the white fill prevents that.
		pageBitmap.eraseColor(Color.WHITE);
		pageCanvas = new Canvas(pageBitmap);
	}

	public Canvas getPageCanvas() {
		return pageCanvas;
	}

	@SneakyThrows(IOException.class)
	public void finishPage() {
		int width = pageBitmap.getWidth();
		int height = pageBitmap.getHeight();
		int[] pixels = new int[width * height];
		// The stride equals the width, so row y starts at pixels[y * width]; a 612 x 792 page
		// fills 484,704 ints.
		pageBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		PDPage page = new PDPage(new PDRectangle(width, height));
		document.addPage(page);
		try (PDPageContentStream content = new PDPageContentStream(document, page)) {
			// The image is drawn at the origin at the page's own size, so one bitmap pixel covers
			// one PDF point.
			content.drawImage(LosslessFactory.createFromImage(document, image), 0, 0, width, height);
		}
		// Recycling frees the bitmap's pixel memory, and clearing both fields means a second
		// finishPage needs a new startPage first.
		pageBitmap.recycle();
		pageBitmap = null;
		pageCanvas = null;
	}

	public void writeTo(String path) throws IOException {
		document.save(path);
	}

	public void writeTo(OutputStream out) throws IOException {
		document.save(out);
	}

	@SneakyThrows(IOException.class)
	public void close() {
		document.close();
	}
}
