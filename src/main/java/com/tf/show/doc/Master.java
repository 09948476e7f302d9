/*
 * A Slide that owns a theme, prefilled with a fixed colour scheme. It ends the theme lookup that
 * Slide.getTheme climbs through counterparts.
 */
package com.tf.show.doc;

import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;

/**
 * A slide master: the shapes behind every slide of its layouts, and the theme whose colour scheme
 * resolves their scheme colours.
 */
public class Master extends Slide {
	/** the colours of the default theme, in the order of the scheme's indexes (0xRRGGBB) */
	private static final int[] DEFAULT_SCHEME = { 0xFFFFFF, 0x000000, 0xEEECE1, 0x1F497D, 0x4F81BD, 0xC0504D,
			0x9BBB59, 0x8064A2, 0x4BACC6, 0xF79646, 0x0000FF, 0x800080 };
	private Theme theme = new Theme();

	public Master(ShowDoc showDoc, int slideId) {
		super(showDoc, slideId);
		// Scheme index i gets DEFAULT_SCHEME[i]. java.awt.Color(int) ignores the high byte, so
		// each colour is opaque.
		for (int i = 0; i < DEFAULT_SCHEME.length; i++)
			theme.getColorScheme().setColor(i, new MSOColor(new java.awt.Color(DEFAULT_SCHEME[i])));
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
		// Replaces the whole theme, defaults included. Every slide whose lookup ends at this
		// master then sees the new colours.
		this.theme = theme;
	}
}
