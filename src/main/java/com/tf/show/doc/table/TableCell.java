/*
 * One table cell: a text body with its own document, an optional fill, and spans where 1 is a
 * plain cell and 0 marks a covered cell.
 */
package com.tf.show.doc.table;

import com.tf.drawing.FillFormat;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;

/**
 * A cell of a table shape: its text, its fill, and how many columns and rows it spans (0 for a
 * cell covered by another).
 */
public class TableCell {
	/**
	 * Each cell owns a separate, initially empty document, so editing one cell's text never
	 * touches another's.
	 */
	private final ShowClientTextbox textBody = new ShowClientTextbox(new DefaultStyledDocument());
	/**
	 * Null means the cell sets no fill of its own.
	 */
	public FillFormat fill;
	public int gridSpan = 1, rowSpan = 1;

	public final ShowClientTextbox getTextBody() {
		return textBody;
	}
}
