/*
 * Called by SheetTabView with a newly clicked sheet's book index.
 */
package com.tf.thinkdroid.calc.view.tab;

/**
 * Hears the sheet tabs: a tab was picked.
 */
public interface TabListener {
	void onStateChanged(boolean isEditor, int sheetIndex);
}
