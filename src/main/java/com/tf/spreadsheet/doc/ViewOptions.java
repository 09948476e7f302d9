/*
 * A plain holder of window settings that are read and written directly.
 */
package com.tf.spreadsheet.doc;

/** The window of a workbook: its first visible sheet tab and the width of the tab bar. */
public class ViewOptions {
	public int firstVisibleTab;
	/** Tab bar width in thousandths of the window width. */
	public int tabRatio = 600;

	/** Whether the window lays the sheet out from right to left. */
	public boolean isRightToLeft() {
		// Always false here; subclasses may override it because it is not final.
		return false;
	}
}
