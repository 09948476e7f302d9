/*
 * Makes the document's text style for a placeholder the base style of a shape's text.
 */
package com.tf.show.doc.text;

import com.tf.drawing.IShape;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;

/**
 * Joins the text of a shape to the text style of its placeholder, so that what the text does not
 * set is read from the style.
 */
public final class TextStyleBinder {
	private TextStyleBinder() {
	}

	/**
	 * @param master the slide the style is looked up for
	 * @param resolve whether the style is resolved against the document's styles first
	 */
	public static void bind(IShape shape, Slide master, ShowDoc doc, boolean resolve) {
		Object box = shape.getClientTextbox();
		// Shapes without a ShowClientTextbox are left untouched.
		if (box instanceof ShowClientTextbox) {
			// The placeholder id set on the text box selects which text style is fetched.
			int id = ((ShowClientTextbox) box).placeholder;
			// With resolve, the shape type is also passed to resolveTextStyle; without it,
			// getTextStyle is called with a fixed type of 7.
			TextStyle style = resolve ? doc.resolveTextStyle(shape.getShapeType(), id, null) : doc.getTextStyle(7, id);
			((ShowClientTextbox) box).getDocument().setBaseStyle(style);
		}
	}
}
