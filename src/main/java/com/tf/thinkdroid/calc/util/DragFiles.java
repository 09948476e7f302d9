/*
 * Chooses the range to draw: the active selection, or the cells covered by the union of the
 * selected shapes' bounds. It clamps that range to the used area and renders the cells, then the
 * shapes, onto a white bitmap. The bitmap is written as PNG to a fixed cache file.
 */
package com.tf.thinkdroid.calc.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.ShapeGroup;
import com.tf.spreadsheet.doc.Range2;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.DrawingLayer;
import com.tf.thinkdroid.calc.view.RenderState;
import com.tf.thinkdroid.calc.view.SheetRenderer;
import com.tf.thinkdroid.calc.view.Viewport;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Makes the file that a drag of the selection carries: a picture of the selected cells, or of the
 * cells under the selected shapes, with the shapes.
 */
public final class DragFiles {
	/**
	 * 4096 by 4096 is 16,777,216 pixels, which is 64 MiB at four bytes per ARGB_8888 pixel.
	 */
	private static final int MAX_PIXELS = 4096 * 4096;

	private DragFiles() {
	}

	/** The picture as a PNG file in the cache, or null when it cannot be made. */
	public static File create(CalcViewerActivity activity, boolean shapes) {
		Viewport vp = activity.getBookView().getViewport();
		CVSheet sheet = vp.sheet;
		Range2 range = sheet.getSelection().getActiveRange();
		ShapeGroup selected = activity.getSelectedShapes();
		if (shapes && selected != null && selected.getShapeCount() > 0) {
			Rectangle bounds = null;
			for (int i = 0; i < selected.getShapeCount(); i++) {
				Rectangle r = vp.getShapeBounds(selected.getShape(i), false);
				// The union grows one rectangle around all the shapes, so the range covers every
				// selected shape.
				bounds = bounds == null ? r : bounds.union(r);
			}
			com.tf.cvcalc.doc.ShapeBounds b = vp.toBoundsRect(bounds, false).getShapeBounds();
			range = new Range2(b.row1, b.column1, b.row2, b.column2);
		}
		RenderState state = new RenderState().forRange(vp, range.getFirstRow(), range.getFirstCol(),
				Math.min(range.getLastRow(), Math.max(range.getFirstRow(), sheet.getLastRow())),
				Math.min(range.getLastCol(), Math.max(range.getFirstCol(), sheet.getLastColumn())));
		// The picture's size is where the last column and the last row of the render state end,
		// their position plus their size.
		int width = state.colRange.last().position + state.colRange.last().size;
		int height = state.rowRange.last().position + state.rowRange.last().size;
		// The long product keeps large sizes from overflowing int. Example: 50000 by 50000 pixels
		// is 2.5 billion, past Integer.MAX_VALUE.
		if (width <= 0 || height <= 0 || (long) width * height > MAX_PIXELS) {
			return null;
		}
		try {
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			new SheetRenderer(activity).draw(canvas, state);
			new DrawingLayer(activity.getResources().getDisplayMetrics().density).draw(canvas, state);
			// The name is fixed, so each drag overwrites the previous file.
			File file = new File(activity.getCacheDir(), "calc_drag.png");
			OutputStream out = new FileOutputStream(file);
			try {
				// PNG is lossless, so Android ignores the quality argument.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// The stream is closed and the bitmap freed whether or not compress succeeds.
				out.close();
				bitmap.recycle();
			}
			return file;
		} catch (Exception e) {
			CalcErrorLog.log("failed to make the drag file", e);
			return null;
		}
	}
}
