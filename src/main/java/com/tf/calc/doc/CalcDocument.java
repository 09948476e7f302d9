/*
 * Extends the shared book model with calc-specific parts. Sheets are CalcSheet2, the formula
 * engine is a CalcSheetList, and a CalcChain listens to the book's events to keep formulas
 * current. It also holds the VBA fields, the pivot caches and a map from series ids to charts, and
 * it gives General cells a number format suggested by typed input.
 */
package com.tf.calc.doc;

import com.tf.calc.doc.formula.calculation.CalcChain;
import com.tf.calc.doc.formula.calculation.FormulaCalculator;
import com.tf.calc.doc.pivot.PivotFieldList;
import com.tf.base.TFLog;
import com.tf.cvcalc.doc.exception.CircularRefException;
import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.format.CellFormat;

/**
 * The editable spreadsheet document: calc sheets, the defined names as a sheet list, and the
 * calc chain that recalculates formulas when the cells they read change.
 */
public class CalcDocument extends CVBook {
	private final CalcChain calcChain;
	private final PivotFieldList pivotCaches = new PivotFieldList();
	/** The book's VBA project as read (null without macros), the VBA filter's index of it, and its code name. */
	public Object vbaProject;
	public int vbaProjectIndex;
	public String codeName = "ThisWorkbook";

	public CalcDocument() {
		// The chain is created with this book and registered with the event dispatcher, so
		// cell-content events reach it from the start.
		calcChain = new CalcChain(this);
		eventDispatcher.addListener(calcChain);
	}

	@Override
	protected void initFormulaEngine() {
		// The formula engine is a CalcSheetList over this book.
		formulaEngine = new CalcSheetList(this);
	}

	@Override
	protected SheetData createSheet(int index) {
		// Every sheet this book creates is a CalcSheet2.
		return new CalcSheet2(this, index);
	}

	public final void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public final boolean hasVBA() {
		return vbaProject != null;
	}

	public final CalcChain getCalcChain() {
		return calcChain;
	}

	/** The pivot caches of the book, in cache order. */
	public final PivotFieldList getPivotCaches() {
		return pivotCaches;
	}

	/** Recalculates every formula, so that a pivot cache reads current values from its source. */
	public final void refreshLayout() {
		try {
			// A circular reference is only logged as a warning. The call returns normally, and the
			// chain has already cleared its pending work.
			calcChain.recalculateAll();
		} catch (CircularRefException e) {
			TFLog.warn(TFLog.Category.CALC, "refreshLayout", e);
		}
	}

	public final FormulaCalculator getCalculator() {
		// Returns a new calculator on each call; it holds only this book.
		return new FormulaCalculator(this);
	}

	public final String getDefaultSheetName() {
		return SheetData.defaultSheetName;
	}

	/**
	 * The format index for a formula typed at a cell: a General cell takes the number format the
	 * formula suggests (type, 0 for none).
	 */
	public final short getFormulaContext(int sheet, int row, int col, short type) {
		SheetData s = getSheet(sheet);
		short index = s.getCellStyleAt(row, col);
		CellFormat f = styleSet.get(index);
		// The style is kept if the input suggests no format (type 0) or the cell already has a
		// non-General number format.
		if (type == 0 || f.numberFormatIndex != 0)
			return index;
		// Otherwise the style is cloned, so the shared format object is not changed, and the clone
		// is registered. For example, a General style 5 with type 7 yields a new registered style
		// whose numberFormatIndex is 7, and that index is returned.
		CellFormat typed = (CellFormat) f.clone();
		typed.numberFormatIndex = type;
		return (short) cellFormats.register(typed);
	}

	/** Gives a General cell the number format that typed input suggests. */
	public final void setDataType(int sheet, int row, int col, short type) {
		// The cell gets the index computed by getFormulaContext, which may be its current style.
		getSheet(sheet).setCellStyleIndex(row, col, getFormulaContext(sheet, row, col, type));
	}

	/** The charts of the book by the ids of their series. */
	public final ChartMap chartMap = new ChartMap();

	public static final class ChartMap extends java.util.HashMap<Integer, com.tf.cvchart.doc.ChartDoc> {
		public void putChart(Integer seriesId, com.tf.cvchart.doc.ChartDoc chart) {
			put(seriesId, chart);
		}

		public void removeChart(com.tf.cvchart.doc.ChartDoc chart) {
			// Removes every entry mapped to this chart, under whatever series ids, by going
			// through the map's values view.
			values().removeAll(java.util.Collections.singleton(chart));
		}
	}
}
