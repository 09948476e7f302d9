/*
 * A row block that hands row creation to subclasses. The two RowBlock hooks forward to createRow
 * and createBoundedRow, so each subclass picks the CVCellRow type it builds.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.RowData2;

/** A row block whose rows are made by createRow. */
public abstract class CVRowFactory extends CVRowBlock {
	protected CVRowFactory() {
	}

	protected CVRowFactory(boolean keepsRows) {
		super(keepsRows);
	}

	protected abstract CVCellRow createRow(short height, boolean defaultHeight);

	protected abstract CVCellRow createBoundedRow(short height, boolean defaultHeight, int first, int last);

	/**
	 * Overriding these replaces CVRowBlock's own CVCellRow creation.
	 */
	@Override
	protected RowData2 createRowData(short height, boolean defaultHeight) {
		return createRow(height, defaultHeight);
	}

	@Override
	protected RowData2 createBoundedRowData(short height, boolean defaultHeight, int first, int last) {
		return createBoundedRow(height, defaultHeight, first, last);
	}
}
