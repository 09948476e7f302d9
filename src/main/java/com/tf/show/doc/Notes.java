/*
 * A Slide subtype that adds the notes text and a public drawing cluster number. Slide.getNoteText
 * reads the text through the owning slide.
 */
package com.tf.show.doc;

/**
 * The notes page of a slide, with the text of its notes.
 */
public class Notes extends Slide {
	/** the drawing cluster of the notes page's shapes */
	public int clusterNumber;
	private String text;

	public Notes(ShowDoc showDoc, int slideId) {
		super(showDoc, slideId);
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}
}
