/*
 * Sets a layout's parent id to its master's slide id; a null master leaves the layout's parent
 * unchanged.
 */
package com.tf.show.util;

import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;

/**
 * Joins a layout to its master.
 */
public final class LayoutBinder {
	private LayoutBinder() {
	}

	public static void bind(Layout layout, Master master) {
		if (master != null)
			layout.setParentId(master.slideId);
	}
}
