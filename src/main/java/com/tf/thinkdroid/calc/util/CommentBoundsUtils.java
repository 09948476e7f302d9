/*
 * Works out a note rectangle in model pixels from the cell and the viewport zoom, then converts it
 * to shape bounds.
 */
package com.tf.thinkdroid.calc.util;

import com.tf.drawing.IBounds;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.Viewport;

import java.awt.Rectangle;

/** Places the note of a comment beside its cell. */
public final class CommentBoundsUtils {
	private CommentBoundsUtils() {
	}

	/**
	 * The anchor of a note of a size at the sheet's zoom, to the right of a cell (given in model
	 * pixels) and a little above it, as spreadsheets show notes; kept on the sheet at its top.
	 */
	public static IBounds getBounds(BookView book, Rectangle cell, int width, int height) {
		Viewport vp = book.getViewport();
		// Width and height are divided by the zoom: at zoom 2, a note of 200 by 100 takes 100 by
		// 50 model pixels.
		Rectangle r = new Rectangle(cell.x + cell.width + 12, Math.max(0, cell.y - 8),
				Math.round(width / vp.zoom), Math.round(height / vp.zoom));
		return vp.toShapeBounds(r, true);
	}
}
