package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The bar of tool buttons that the menu shows with the title bar.
 */
public class ToolbarView extends LinearLayout {
	public ToolbarView(Context context) {
		super(context);
	}
}
