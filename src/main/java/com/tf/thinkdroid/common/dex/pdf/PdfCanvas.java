/*
 * Intercepts every drawText overload and sends it to text, which maps the position and size
 * through the current matrix and records them instead of drawing. Other drawing calls reach the
 * bitmap as usual. PdfDocumentWriter reads texts and bitmap when the page is finished.
 */
package com.tf.thinkdroid.common.dex.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * The canvas of a PDF page: what is drawn goes to the page's picture, except text, which is kept
 * with its place, size and color to become text of the page.
 */
public class PdfCanvas extends Canvas {
	/** Each text: the string, x, y (the baseline), size and color. */
	final List<Object[]> texts = new ArrayList<Object[]>();
	final Bitmap bitmap;

	PdfCanvas(Bitmap bitmap) {
		super(bitmap);
		this.bitmap = bitmap;
	}

	private void text(String text, float x, float y, Paint paint) {
		Matrix m = getMatrix();
		float[] p = { x, y };
		m.mapPoints(p);
		// mapRadius scales a length by the matrix, so size 12 under a 2x scale is stored as 24.
		float size = m.mapRadius(paint.getTextSize());
		if (paint.getTextAlign() != Paint.Align.LEFT) {
			float w = m.mapRadius(paint.measureText(text));
			// Moves x to the left edge of the text: with text 100 wide drawn at x 200, centered
			// text is stored at 150 and right-aligned text at 100.
			p[0] -= paint.getTextAlign() == Paint.Align.CENTER ? w / 2 : w;
		}
		texts.add(new Object[] { text, p[0], p[1], size, paint.getColor() });
	}

	@Override
	public void drawText(String text, float x, float y, Paint paint) {
		text(text, x, y, paint);
	}

	@Override
	public void drawText(String text, int start, int end, float x, float y, Paint paint) {
		// Each overload reduces its range to a plain String before recording, e.g. start 2 and end
		// 5 keep three characters.
		text(text.substring(start, end), x, y, paint);
	}

	@Override
	public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
		text(new String(text, index, count), x, y, paint);
	}

	@Override
	public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
		text(text.subSequence(start, end).toString(), x, y, paint);
	}
}
