/*
 * Passes a reader's print settings on to a PageSetup. Each setter writes one field of the shared
 * setup, and the margin setters divide by 71.1 so that the setup holds inches.
 */
package com.tf.cvcalc.doc;

/**
 * Sets a sheet's page setup as a file's print settings give it. Margins come in 71.1ths of an
 * inch, as the xlsx reader hands them on; the page setup keeps inches.
 */
public class PrintInfo {
	/**
	 * A margin of 49.77 units becomes 49.77 / 71.1 = 0.7 inches, and 0 stays 0.
	 */
	private static final double UNITS_PER_INCH = 71.1;
	private final PageSetup setup;

	public PrintInfo(PageSetup setup) {
		this.setup = setup;
	}

	public void setPaperSize(short paperSize) {
		setup.paperSize = paperSize;
	}

	public void setScale(int scale) {
		// The cast keeps the low 16 bits, so a scale above 32767 wraps around.
		setup.scale = (short) scale;
	}

	public void setFitToWidth(short pages) {
		setup.fitWidth = pages;
	}

	public void setFitToHeight(short pages) {
		setup.fitHeight = pages;
	}

	public void setLandscape(boolean landscape) {
		setup.landscape = landscape;
	}

	public void setHorizontalDpi(short dpi) {
		setup.resolution = dpi;
	}

	public void setVerticalDpi(short dpi) {
		setup.verticalResolution = dpi;
	}

	public void setCopies(short copies) {
		setup.copies = copies;
	}

	public void setBlackAndWhite(boolean blackAndWhite) {
		setup.blackAndWhite = blackAndWhite;
	}

	public void setLeftMargin(double margin) {
		setup.leftMargin = margin / UNITS_PER_INCH;
	}

	public void setRightMargin(double margin) {
		setup.rightMargin = margin / UNITS_PER_INCH;
	}

	public void setTopMargin(double margin) {
		setup.topMargin = margin / UNITS_PER_INCH;
	}

	public void setBottomMargin(double margin) {
		setup.bottomMargin = margin / UNITS_PER_INCH;
	}

	public void setHeaderMargin(double margin) {
		setup.headerMargin = margin / UNITS_PER_INCH;
	}

	public void setFooterMargin(double margin) {
		setup.footerMargin = margin / UNITS_PER_INCH;
	}
}
