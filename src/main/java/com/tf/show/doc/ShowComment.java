/*
 * A comment record tied to its slide and identified by author and comment index, with a combined
 * id that packs both numbers.
 */
package com.tf.show.doc;

import java.awt.Point;
import java.util.Date;

/**
 * A comment on a slide: its author (an index into the document's authors), its number among
 * that author's comments, its text and date, and where it is anchored on the slide, in twips.
 */
public class ShowComment {
	public final Slide slide;
	public final int authorIndex;
	public final int commentIndex;
	public Point anchor;
	private String text;
	private Date date;

	public ShowComment(Slide slide, int authorIndex, int commentIndex) {
		this.slide = slide;
		this.authorIndex = authorIndex;
		this.commentIndex = commentIndex;
	}

	/** unique in a document: the author index in the high bits, the comment index in the low */
	public final long getId() {
		// The mask keeps a negative comment index from spilling into the high bits. Author 2,
		// comment 5 gives 0x0000000200000005, and comment -1 fills only the low 32 bits.
		return ((long) authorIndex << 32) | (commentIndex & 0xFFFFFFFFL);
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final Date getDate() {
		return date;
	}

	public final void setDate(Date date) {
		this.date = date;
	}
}
