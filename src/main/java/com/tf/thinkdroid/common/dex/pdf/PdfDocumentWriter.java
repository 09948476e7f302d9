package com.tf.thinkdroid.common.dex.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.awt.image.BufferedImage;
import java.io.IOException;

import lombok.SneakyThrows;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;

/**
 * A PDF document written page by page: each page is drawn on a {@link PdfCanvas} one point per
 * pixel, then finishPage stores its picture with its text over it. close saves the document to
 * the file its page writer names.
 */
public class PdfDocumentWriter {
	private final PDDocument document = new PDDocument();
	private final PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
	private final float x, y;
	private final int width, height;
	private PdfCanvas canvas;
	String path;

	PdfDocumentWriter(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = Math.max(1, Math.round(width));
		this.height = Math.max(1, Math.round(height));
	}

	public void open() {
	}

	/** The canvas of the page being drawn, starting one when none is. */
	PdfCanvas getCanvas() {
		if (canvas == null) {
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);
			canvas = new PdfCanvas(bitmap);
			canvas.translate(-x, -y);
		}
		return canvas;
	}

	@SneakyThrows(IOException.class)
	public void finishPage() {
		PdfCanvas page = getCanvas();
		canvas = null;
		int[] pixels = new int[width * height];
		page.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		PDPage pdfPage = new PDPage(new PDRectangle(width, height));
		document.addPage(pdfPage);
		try (PDPageContentStream content = new PDPageContentStream(document, pdfPage)) {
			content.drawImage(LosslessFactory.createFromImage(document, image), 0, 0, width, height);
			for (Object[] t : page.texts) {
				int color = (Integer) t[4];
				content.beginText();
				content.setNonStrokingColor(new java.awt.Color(color & 0xFFFFFF));
				content.setFont(font, Math.max(1f, (Float) t[3]));
				content.newLineAtOffset((Float) t[1], height - (Float) t[2]);
				content.showText(encodable((String) t[0]));
				content.endText();
			}
		}
		page.bitmap.recycle();
	}

	/** The text with each character the standard font can't show as '?'. */
	private String encodable(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			try {
				font.encode(String.valueOf(c));
				sb.append(c);
			} catch (Exception e) {
				sb.append('?');
			}
		}
		return sb.toString();
	}

	@SneakyThrows(IOException.class)
	public void close() {
		try {
			if (path != null && document.getNumberOfPages() > 0)
				document.save(path);
		} finally {
			document.close();
		}
	}
}
