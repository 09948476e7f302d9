/*
 * Finds the styled document behind either a shape or a text box.
 */
package com.tf.show.doc.text;

import com.tf.drawing.IShape;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;

/**
 * Reaches the text of shapes.
 */
public final class TextHelper {
	private TextHelper() {
	}

	/** the text of a shape or of a table cell's text body, or null for a shape without text */
	public static DefaultStyledDocument getDocument(Object shape) {
		// An IShape contributes its client textbox; any other object, such as a table cell's text
		// body, is tested as a text box itself.
		Object box = shape instanceof IShape ? ((IShape) shape).getClientTextbox() : shape;
		// Null when the object is neither a ShowClientTextbox nor an IShape whose textbox is one.
		return box instanceof ShowClientTextbox ? ((ShowClientTextbox) box).getDocument() : null;
	}
}
