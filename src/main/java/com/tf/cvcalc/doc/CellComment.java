/*
 * A cell comment that ties a fixed id and note shape to a cell and author, both of which may
 * change.
 */
package com.tf.cvcalc.doc;

import com.tf.drawing.IShape;

/** A comment of a cell: its id, the cell, its author and the note shape that shows its text. */
public class CellComment implements NoteInfo {
	/**
	 * The id and shape are final, while row, column and author are changed in place when a comment
	 * moves or is edited.
	 */
	public final long id;
	public int row, column;
	public String author;
	/** Whether the note shows beside the cell. */
	public boolean shown;
	public final IShape shape;

	public CellComment(long id, int row, int column, String author, IShape shape) {
		this.id = id;
		this.row = row;
		this.column = column;
		this.author = author;
		this.shape = shape;
	}
}
