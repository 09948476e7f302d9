package com.tf.cvcalc.doc;

/** How a sheet prints: paper, orientation, scale and margins (in inches). */
public class PageSetup {
	public short paperSize = 1, scale = 100, copies = 1;
	public boolean landscape, fitToPage;
	public double leftMargin = 0.7, rightMargin = 0.7, topMargin = 0.75, bottomMargin = 0.75;
}
