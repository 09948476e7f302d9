package com.tf.show.doc.text;

import com.tf.drawing.IShape;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;

/**
 * Reaches the text of shapes.
 */
public final class TextHelper {
	private TextHelper() {
	}

	/** the shape's text, or null for a shape without text */
	public static DefaultStyledDocument getDocument(IShape shape) {
		Object box = shape == null ? null : shape.getClientTextbox();
		return box instanceof ShowClientTextbox ? ((ShowClientTextbox) box).getDocument() : null;
	}
}
