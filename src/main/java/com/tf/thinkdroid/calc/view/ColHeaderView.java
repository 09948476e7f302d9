/*
 * Column header that passes columns as true to HeaderView, so touches and drawing work along the x
 * axis.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;

/**
 * The column letters above a pane: pane 0 above the frozen columns, pane 1 above the scrolling
 * ones.
 */
public class ColHeaderView extends HeaderView {

	public ColHeaderView(Context context, int pane) {
		super(context, pane, true);
	}

	/** The height the column headers take. */
	public int getHeaderHeight() {
		// 20 density-independent pixels, the same size the renderer uses for the header band it
		// draws.
		return paintCache.getHeaderSize();
	}
}
