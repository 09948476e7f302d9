/*
 * Holds a pivot table's state: its cache, target range, owning sheet, options and name. It also
 * holds the four field sets and the layout built around this table, and a list of per-field
 * settings. The empty flag is fixed at construction and read back through isFiltered.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.CalcSheet2;
import com.tf.spreadsheet.doc.Range2;

import java.util.ArrayList;
import java.util.List;

/**
 * A pivot table of a sheet over a cache. dataFields holds the page fields with the item each
 * shows, pageFields the data fields (PivotItem: field, function, display format, base field and
 * item, number format, name).
 */
public class PivotTable {
	public PivotField cache;
	public Range2 range;
	public CalcSheet2 document;
	public PivotTableOptions options;
	public String name;
	/** 1 when the data fields are on the rows, 2 on the columns. */
	public byte displayMode;
	/**
	 * Each set and the layout receive this table while it is still being built, before the
	 * constructor body assigns cache, range and the other fields.
	 */
	public PivotRowFieldSet rowFields = new PivotRowFieldSet(this);
	public PivotFieldCopy columnFields = new PivotFieldCopy(this);
	public PivotMapItemList dataFields = new PivotMapItemList(this);
	public PivotValueSet pageFields = new PivotValueSet(this);
	public PivotLayout layout = new PivotTableLayout(this);
	/**
	 * Per-field settings, in the order addField was called. getField indexes this order.
	 */
	private final List fields = new ArrayList();
	private String caption;
	private final boolean empty;

	/** empty: a new table without its items, laid out at the size of an empty table. */
	public PivotTable(PivotField cache, Range2 range, CalcSheet2 document, PivotTableOptions options, boolean empty) {
		this.cache = cache;
		this.range = range;
		this.document = document;
		// A null options argument gets a fresh default instance, so options starts out non-null.
		this.options = options != null ? options : new PivotTableOptions();
		this.empty = empty;
	}

	/** Whether the table has its items, so its layout follows their counts. */
	public final boolean isFiltered() {
		return !empty;
	}

	public final int getFieldCount() {
		return fields.size();
	}

	public final PivotFieldSettings getField(int index) {
		return (PivotFieldSettings) fields.get(index);
	}

	public final void addField(PivotFieldSettings field) {
		fields.add(field);
	}

	/** The caption of the data fields. */
	public final String getCaption() {
		return caption;
	}

	public final void setCaption(String caption) {
		this.caption = caption;
	}
}
