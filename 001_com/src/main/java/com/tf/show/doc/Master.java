package com.tf.show.doc;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;

/**
 * A slide master: the shapes behind every slide of its layouts, and the theme whose colour scheme
 * resolves their scheme colours.
 */
public class Master extends Slide {
	private Theme theme = new Theme();

	public Master(ShowDoc showDoc, int slideId) {
		super(showDoc, slideId);
	}

	@Override
	public final boolean isMaster() {
		return true;
	}

	@Override
	public final Theme getTheme() {
		return theme;
	}

	public final void setTheme(Theme theme) {
		this.theme = theme;
	}
}
