/*
 * Plain holder of workbook-wide calculation, window and sharing settings. The fields are public
 * and the final setters only assign them, so nothing is checked or reported when a value changes.
 */
package com.tf.spreadsheet.doc;

/** A workbook's calculation settings and the window and sharing settings read with them. */
public class CalcState {
	/** 0 manual, 1 automatic, 2 automatic except tables. */
	public byte calcMode = 1;
	/**
	 * calcOnSave starts true; the other flags on this line start false.
	 */
	public boolean calcOnSave = true, date1904, iteration, precisionAsDisplayed, r1c1, readOnlyRecommended;
	public boolean showHorizontalScroll = true, showVerticalScroll = true, showSheetTabs = true;
	/**
	 * iterationCount starts at 100 and showObjects at 0.
	 */
	public short iterationCount = 100, showObjects;
	public String userName;
	/** The file-sharing password hash, as read. */
	public String algorithmName, hashValue, saltValue, spinCount;
	public int reservationPassword;
	/** BOOKEXT flags, and the largest change of an iteration (DELTA). */
	public int bookExtFlags;
	/**
	 * Starts at 0.001.
	 */
	public double maxChange = 0.001;

	/** Whether dates count from 1904 rather than 1900. */
	public final boolean getDateSystem() {
		return date1904;
	}

	public final boolean usesDisplayPrecision() {
		return precisionAsDisplayed;
	}

	public final void setDate1904(boolean date1904) {
		this.date1904 = date1904;
	}

	/**
	 * No range check: any byte is stored, although the mode comment lists only 0 to 2.
	 */
	public final void setCalcMode(byte mode) {
		calcMode = mode;
	}

	public final void setCalcOnSave(boolean b) {
		calcOnSave = b;
	}

	public final void setIteration(boolean b) {
		iteration = b;
	}

	public final void setIterationCount(short n) {
		iterationCount = n;
	}

	public final void setPrecisionAsDisplayed(boolean b) {
		precisionAsDisplayed = b;
	}

	public final void setR1C1(boolean b) {
		r1c1 = b;
	}

	public final void setReadOnlyRecommended(boolean b) {
		readOnlyRecommended = b;
	}

	public final void setShowHorizontalScroll(boolean b) {
		showHorizontalScroll = b;
	}

	public final void setShowVerticalScroll(boolean b) {
		showVerticalScroll = b;
	}

	public final void setShowSheetTabs(boolean b) {
		showSheetTabs = b;
	}

	public final void setShowObjects(short s) {
		showObjects = s;
	}

	public final void setUserName(String name) {
		userName = name;
	}
}
