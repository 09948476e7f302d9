/*
 * Holds the page size as a public, mutable Dimension in twips.
 */
package com.tf.show.doc;

import java.awt.Dimension;
import java.io.Serializable;

/**
 * The size of the presentation's pages, in twips.
 */
public class PageSetup implements Serializable {
	private static final long serialVersionUID = 1L;

	/** the slide size in twips */
	public Dimension _paperSize;

	public PageSetup(int width, int height) {
		_paperSize = new Dimension(width, height);
	}

	/** the default page setup: an on-screen show of 10 by 7.5 inches */
	public static PageSetup c() {
		// At 1440 twips to the inch, 14400 / 1440 = 10 and 10800 / 1440 = 7.5. Each call gives a
		// new instance.
		return new PageSetup(14400, 10800);
	}
}
