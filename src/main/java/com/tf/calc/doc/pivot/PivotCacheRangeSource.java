/*
 * A cache source over a defined name, resolved into a region by applyTo or by refresh. Until a
 * non-empty region is applied, both the sheet and the range are null.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.CalcDocument;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.DatabaseName;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;

/**
 * A cache source that is a defined name (DCONNAME), in this book or in the file fileName; its
 * range is known once the name is applied.
 */
public final class PivotCacheRangeSource implements PivotFieldEntry, PivotItemDescriptor {
	public String alias;
	public String fileName;
	/**
	 * Starts at 1, whereas the sheet source starts at 2.
	 */
	private byte flag = 1;
	private RangeRegion region;

	public final String getName() {
		return alias;
	}

	/** The sheet of a sheet-level name; names read here are book-level. */
	public final String getTitle() {
		return null;
	}

	public final void applyTo(DatabaseName name) {
		RangeRegion r = name == null ? null : name.getRegion();
		// A null name, a name without a region, or a region with no ranges all clear region,
		// rather than keeping the old one.
		region = r != null && r.getRangeCount() > 0 ? r : null;
	}

	public final CVSheet getRenderedValue(CalcDocument doc) {
		int index = region == null ? -1 : region.getRegionIndex(doc);
		return index < 0 ? null : doc.getSheetAt(index);
	}

	public final Range2 getRange() {
		// Only the region's first range is used.
		return region == null ? null : region.getRange(0);
	}

	public final void setFlag(byte b) {
		flag = b;
	}

	public final byte getFlag() {
		return flag;
	}

	public final void refresh(CalcDocument doc) {
		// Only a source in this book is looked up again, by alias, so that it follows changes to
		// the name. A source naming another file keeps its last region.
		if (fileName == null)
			applyTo(doc.getNames().getName(alias, -1));
	}
}
