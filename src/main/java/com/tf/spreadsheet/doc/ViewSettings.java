/*
 * Mutable public fields, defaulting to 100% zoom with zeros and headings shown.
 */
package com.tf.spreadsheet.doc;

/** How a sheet is shown: its zoom in percent and whether zeros and headings appear. */
public class ViewSettings {
	public int zoom = 100;
	public boolean showZeros = true, showHeadings = true;

	public final int getZoom() {
		return zoom;
	}
}
