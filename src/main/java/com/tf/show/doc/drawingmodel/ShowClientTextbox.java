/*
 * Holds a shape's styled text document together with its placeholder kind, vertical alignment,
 * insets and wrapping. isTitle treats TITLE and CENTER_TITLE alike, which Slide.update uses to
 * find the slide title.
 */
package com.tf.show.doc.drawingmodel;

import com.tf.show.doc.text.DefaultStyledDocument;

/**
 * The text body of a presentation shape: its styled text, the placeholder it fills and how the
 * text sits in the shape.
 */
public class ShowClientTextbox {
	/** placeholder kinds */
	public static final int NONE = 0, TITLE = 1, BODY = 2, CENTER_TITLE = 3, SUBTITLE = 4, OTHER = 5;

	public final DefaultStyledDocument doc;
	public int placeholder;
	/** 0 top, 1 middle, 2 bottom */
	public int verticalAlignment;
	/** left, top, right and bottom insets in twips */
	public int[] insets = { 144, 72, 144, 72 };
	public boolean wordWrap = true;

	public ShowClientTextbox(DefaultStyledDocument document) {
		this.doc = document;
	}

	public final DefaultStyledDocument getDocument() {
		return doc;
	}

	public final boolean isTitle() {
		return placeholder == TITLE || placeholder == CENTER_TITLE;
	}
}
