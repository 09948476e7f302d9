package com.tf.thinkdroid.calc.view;

import android.content.Context;

/**
 * The row numbers beside a pane: pane 0 beside the frozen rows, pane 2 beside the scrolling ones.
 */
public class RowHeaderView extends HeaderView {

	public RowHeaderView(Context context, int pane) {
		super(context, pane, false);
	}

	/**
	 * The width the row headers take beside a height of rows: wide enough for the largest row
	 * number that height shows.
	 */
	public int getHeaderWidth(int height) {
		if (viewport == null || viewport.sheet == null) {
			return paintCache.getRowHeaderWidth(0);
		}
		int top = viewport.getTopRow();
		int rows = Math.max(1, height / Math.max(1, viewport.getRowHeight(top, false)));
		return paintCache.getRowHeaderWidth(top + rows * 2);
	}
}
