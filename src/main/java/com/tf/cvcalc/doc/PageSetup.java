/*
 * A sheet's print settings as plain fields. The defaults are paper code 1, 100 percent scale, one
 * copy, portrait, side margins of 0.7 inch and top and bottom margins of 0.75 inch.
 */
package com.tf.cvcalc.doc;

/** How a sheet prints: paper, orientation, scale and margins (in inches). */
public class PageSetup {
	public short paperSize = 1, scale = 100, copies = 1;
	public boolean landscape, fitToPage;
	public double leftMargin = 0.7, rightMargin = 0.7, topMargin = 0.75, bottomMargin = 0.75;
	/** Print settings a file keeps: header and footer text and margins, centering, quality, order. */
	public String header, footer;
	public double headerMargin = 0.3, footerMargin = 0.3;
	public boolean horizontallyCentered, verticallyCentered, printGridlines, printHeadings, leftToRight, blackAndWhite,
			draft, validPrintSettings;
	public short fitWidth = 1, fitHeight = 1, resolution = 600, verticalResolution = 600, startPageNumber = 1,
			commentsMode, errorsMode;
}
