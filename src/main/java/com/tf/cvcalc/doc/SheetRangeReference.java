/*
 * Fixed pairing of a sheet with one of its ranges, and whether the reference is absolute.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.Range2;

/** A range of a sheet handed out as a part of it. */
public class SheetRangeReference implements RangeHost {
	public final CVSheet sheet;
	public final Range2 range;
	public final boolean absolute;

	public SheetRangeReference(CVSheet sheet, Range2 range, boolean absolute) {
		this.sheet = sheet;
		this.range = range;
		this.absolute = absolute;
	}
}
