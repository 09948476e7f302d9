package com.tf.spreadsheet.doc;

/** A sheet shown in a window of the application, with the window's view settings. */
public class Sheet {
	public final ViewOptions view;

	public Sheet(ViewOptions view) {
		this.view = view;
	}

	public final ViewOptions getViewOptions() {
		return view;
	}
}
