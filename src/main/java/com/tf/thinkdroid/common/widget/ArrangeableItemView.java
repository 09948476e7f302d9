/*
 * A horizontal row view that lists drag by; its drag handle is the whole row unless a subclass
 * overrides getDragHandle to return a smaller part.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of an ArrangeableListView. A touch on its drag handle starts dragging the row.
 */
public class ArrangeableItemView extends LinearLayout {

	public ArrangeableItemView(Context context) {
		super(context);
	}

	/** The drag handle: the whole row, unless a subclass names a part of it. */
	public View getDragHandle() {
		return this;
	}
}
