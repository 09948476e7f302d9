/*
 * A TextAttributeSet tagged with a mutable style id.
 */
package com.tf.show.doc.text;

/**
 * A named text style of a master, e.g. the title style or a level of the body style.
 */
public class TextStyle extends TextAttributeSet {
	private static final long serialVersionUID = 1L;
	/**
	 * Ignored by equals and hashCode, which compare only attributes and parent.
	 */
	private int styleId;

	public TextStyle(int styleId) {
		this.styleId = styleId;
	}

	public final int getStyleId() {
		return styleId;
	}

	public final void setStyleId(int styleId) {
		this.styleId = styleId;
	}
}
