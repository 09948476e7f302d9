/*
 * Converts pixel rectangles to cell anchors for shapes, and ties sheet comments to their note
 * shapes for the file filters. addComment builds the shape first, then the comment that refers to
 * it by ID, and registers the comment in the sheet's comment model.
 */
package com.tf.cvcalc.filter.util;

import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.ClientTextbox;
import com.tf.spreadsheet.doc.text.FontRun;

import java.awt.Rectangle;

/** Shape places of sheets as the filters read and write them, and the comments they read. */
public final class CVFilterUtility {
	/** The cell anchor of a rectangle given in pixels at 100% from the sheet's top left. */
	public static BoundsRect sheetToModel(CVSheet sheet, Rectangle r) {
		// Each edge is filled into a two-element array by BoundsRect, and the pairs are passed on
		// to ShapeBounds in that order.
		int[] top = new int[2], left = new int[2], bottom = new int[2], right = new int[2];
		// All four edges use zoom 1f, so the rectangle is read at 100%.
		BoundsRect.toRowPosition(sheet, 1f, 0, r.y, top);
		BoundsRect.toColumnPosition(sheet, 1f, 0, r.x, left);
		BoundsRect.toRowPosition(sheet, 1f, 0, r.y + r.height, bottom);
		BoundsRect.toColumnPosition(sheet, 1f, 0, r.x + r.width, right);
		return new BoundsRect(new ShapeBounds(top[0], top[1], left[0], left[1], bottom[0], bottom[1], right[0], right[1]));
	}

	private CVFilterUtility() {
	}

	/** Puts each comment of the sheet on its note shape, where the writers look for it. */
	public static void linkCommentWithShape(CVSheet sheet) {
		// Every entry of the comment model is cast to CellComment, so any other kind of entry
		// makes the cast fail.
		for (Object comment : sheet.getCommentModel())
			((CellComment) comment).shape.put(IShape.NOTE_INFO, comment);
	}

	/**
	 * Adds a comment that a file gives: its note shape shows the text at the bounds (beside the cell
	 * when the file gives none), hidden unless shown.
	 */
	public static CellComment addComment(CVSheet sheet, int row, int col, String author, String text, boolean shown,
			ShapeBounds bounds) {
		IShape shape = sheet.createShape(202, true, true);
		shape.setClientTextbox(new ClientTextbox(text, new FontRun[] { new FontRun((short) 0, (short) 0) }));
		shape.setHidden(!shown);
		shape.setBounds(new BoundsRect(bounds != null ? bounds
				: new ShapeBounds(Math.max(row - 1, 0), 0, col + 1, 256, Math.max(row - 1, 0) + 4, 0, col + 3, 256)));
		CellComment comment = new CellComment(shape.getShapeID(), row, col, author, shape);
		// shown is also kept on the comment, matching the shape's hidden state.
		comment.shown = shown;
		sheet.getCommentModel().add(comment);
		return comment;
	}
}
