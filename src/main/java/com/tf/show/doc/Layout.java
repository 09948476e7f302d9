/*
 * A Slide subtype whose only difference is answering true to isLayout.
 */
package com.tf.show.doc;

/**
 * A slide layout; its parent id names its master.
 */
public class Layout extends Slide {

	public Layout(ShowDoc showDoc, int slideId) {
		super(showDoc, slideId);
	}

	@Override
	public final boolean isLayout() {
		return true;
	}
}
