/*
 * Creates shapes for a sheet and manages its cell comments in the sheet's comment model. Adding
 * with replace first removes the comment the cell already had. Removals made between beginEdit and
 * endEdit are recorded as undoable edits: undo adds the comment back, and redo removes it again.
 */
package com.tf.cvcalc.doc;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;

/**
 * Makes the shapes that a sheet draws, with the workbook's default shape properties, and keeps the
 * sheet's comments (in its comment model; their note shapes are not in the sheet's shape group).
 */
public class SheetDrawingModel implements DrawingModelHost, CommentManager {
	protected final CVSheet sheet;
	/** The edit that records the comments removed between beginEdit and endEdit. */
	private CompoundEdit edit;

	public SheetDrawingModel(CVSheet sheet) {
		this.sheet = sheet;
	}

	/** A copy of the workbook's default shape. */
	protected final DefaultShape createDefaultShape() {
		DefaultShape d = new DefaultShape();
		d.putAllFrom(sheet.getWorkbook().getDefaultShape().copyFormat());
		return d;
	}

	public IShape createShape(SheetData container) {
		return container.createShape(1, true, true);
	}

	/** A note shape: a pale yellow text box with a black line, hidden until its comment is shown. */
	public IShape createCommentShape(SheetData container) {
		// Starting hidden keeps a new note out of view until its comment is shown.
		IShape shape = container.createShape(202, true, true);
		FillFormat fill = new FillFormat();
		fill.setFilled(true);
		fill.setFillColor(new MSOColor(0xE1FFFF));
		shape.setFillFormat(fill);
		LineFormat line = new LineFormat();
		line.setLined(true);
		line.setLineColor(new MSOColor(0));
		shape.setLineFormat(line);
		shape.setHidden(true);
		return shape;
	}

	public void addComment(CellComment comment) {
		// Defaults to replacing, so a cell keeps at most one comment added this way.
		addComment(comment, true);
	}

	@Override
	public void addComment(CellComment comment, boolean replace) {
		// Removing through removeComment lets a replacement be undone while an edit is open.
		// Adding the same object again finds that object, removes it and then adds it back once.
		CellComment old = replace ? getComment(comment.row, comment.column) : null;
		if (old != null) {
			removeComment(old);
		}
		sheet.getCommentModel().add(comment);
		// The auto shape gets a reference back to the comment, so the note can find the comment it
		// shows.
		if (comment.shape instanceof CVAutoShape) {
			((CVAutoShape) comment.shape).comment = comment;
		}
	}

	@Override
	public void removeComment(final CellComment comment) {
		// Only an actual removal made while an edit is open is recorded; removing a comment that
		// is not in the model changes nothing and records nothing.
		if (sheet.getCommentModel().remove(comment) && edit != null) {
			edit.addEdit(new AbstractUndoableEdit() {
				@Override
				public void undo() {
					super.undo();
					addComment(comment, true);
				}

				@Override
				public void redo() {
					super.redo();
					removeComment(comment);
				}
			});
		}
	}

	/** The comment of a cell, or null. */
	public CellComment getComment(int row, int col) {
		// A linear scan in model order; if several comments share a cell, the first one is
		// returned.
		for (Object o : sheet.getCommentModel()) {
			CellComment c = (CellComment) o;
			if (c.row == row && c.column == col) {
				return c;
			}
		}
		return null;
	}

	/** The comments of the cells of a range, as a list of their own. */
	public Iterator getComments(Range2 range) {
		// The comments are collected into a new list, so the comment model may change while the
		// iterator is in use.
		List<CellComment> list = new ArrayList<CellComment>();
		for (Object o : sheet.getCommentModel()) {
			CellComment c = (CellComment) o;
			if (range.containsPoint(c.row, c.column)) {
				list.add(c);
			}
		}
		return list.iterator();
	}

	/** Records the comments removed until endEdit into an edit, which endEdit ends. */
	public void beginEdit(CompoundEdit edit) {
		this.edit = edit;
	}

	public void endEdit(CompoundEdit edit) {
		// Recording stops before the edit is ended, and the edit passed in, not the stored one, is
		// the one that gets ended.
		this.edit = null;
		edit.end();
	}
}
