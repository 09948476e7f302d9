/*
 * A chart tied to a sheet, whose formulas for each series can be read by part. Copying goes
 * through newInstance to createCopy, which subclasses supply.
 */
package com.tf.cvcalc.doc;

import com.tf.cvchart.doc.ChartModel;
import com.tf.spreadsheet.doc.SheetData;

/** A chart of a sheet whose series are recalculated with the cells they refer to. */
public abstract class SeriesBase extends CVChart {
	public SheetData sheet;
	/** The place of the chart among those of its sheet. */
	public int order;

	protected SeriesBase(SheetData sheet) {
		super(null);
		this.sheet = sheet;
	}

	protected abstract ChartModel createCopy();

	@Override
	protected final ChartModel newInstance() {
		return createCopy();
	}

	private byte[][] formulas(int part) {
		byte[][] f = new byte[getSeriesCount()][];
		for (int i = 0; i < f.length; i++) {
			com.tf.cvchart.doc.ChartSeries s = getSeries(i);
			// Returns one formula per series, in series order: part 0 gives the name, 1 the
			// values, 2 the categories and any other part the bubble sizes. The outer array is
			// new, but each formula is the series' own bytes.
			f[i] = (part == 0 ? s.nameRef : part == 1 ? s.valueRef : part == 2 ? s.categoryRef : s.sizeRef).formula;
		}
		return f;
	}

	public final byte[][] getNameFormulas() {
		return formulas(0);
	}

	public final byte[][] getValueFormulas() {
		return formulas(1);
	}

	public final byte[][] getCategoryFormulas() {
		return formulas(2);
	}

	public final byte[][] getBubbleFormulas() {
		return formulas(3);
	}
}
