package com.tf.calc.doc;

/**
 * CalcSheet-specific display options.
 */

public final class CalcDisplayOptions {
	/**
	 * Constructs a default display options object.
	 */
	public CalcDisplayOptions() {
		// These defaults match the field docs: gridlines, headers and zeros are shown and formulas
		// are not.
		showGridlines = true;
		showRowHeaders = true;
		showColumnHeaders = true;
		
		showFormulas = false;
		showZeros = true;
		
		// A zoom level of 0 is the default.
		zoomLevel = 0;
	}
	
	/**
	 * If set, gridlines will be visible (this is the default).
	 */
	public boolean showGridlines;

	/**
	 * If set, row headers will be visible (this is the default).
	 */
	public boolean showRowHeaders;

	/**
	 * If set, column headers will be visible (this is the default).
	 */
	public boolean showColumnHeaders;
	
	/**
	 * If set, formulas will be visible (this is not the default).
	 */
	public boolean showFormulas;
	
	/**
	 * If set, zero values will be shown (this is the default).
	 */
	public boolean showZeros;

	
	/**
	 * The zoom level of this sheet; 0 by default.
	 */
	public int zoomLevel;
}
