/*
 * Tests of the spreadsheet document model, each starting from a fresh document with one sheet.
 * Cells are filled through type, which selects the cell and enters text as the editor does, and
 * are read back through shown for the displayed text or formula for a formula's text. storeFormula
 * instead stores parsed bytes directly, as a file reader does. The tests cover value types,
 * recalculation, names, cross-sheet references, refused formulas, number formats, sorting,
 * filters, find, merges and full recalculation.
 */
package com.tf.calc.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

import com.tf.calc.doc.formula.calculation.FormulaCalculator;
import com.tf.cvcalc.doc.exception.CircularRefException;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.formula.FormulaException;

/** A new document as the load action makes it, with a sheet as the readers insert it. */
public class CalcDocumentTest {
	private CalcDocument doc;
	private CalcSheet2 sheet;

	@Before
	public void setUp() {
		doc = new CalcDocument();
		// The document is initialized, then given one sheet named Sheet1, the name the named range
		// below refers to.
		doc.initialize();
		doc.insertSheet(0, "Sheet1");
		sheet = (CalcSheet2) doc.getSheet(0);
	}

	private void type(int row, int col, String text) throws FormulaException {
		SheetRecalc sel = sheet.getSelection();
		sel.selectCellAt(row, col);
		// Text is entered through the sheet's selection, so the cell is selected first; a formula
		// that does not parse throws FormulaException from here.
		sheet.enterText(sel, text, true, false, false, null);
	}

	private String shown(int row, int col) {
		return sheet.getCellValue(row, col);
	}

	private String formula(int row, int col) {
		FormulaCell f = (FormulaCell) sheet.getCell(row, col);
		// Turns the cell's stored formula bytes back into text, the form the formula assertions
		// compare.
		return doc.getFormulaEngine().getUnparser().unparse((byte) 100, f.getBytes(), 0, row, col);
	}

	@Test
	public void typedInputTakesItsValueType() throws FormulaException {
		String[] typed = { "12", "1,234.5", "15%", "true", "hello", "'007" };
		for (int i = 0; i < typed.length; i++)
			type(i, 0, typed[i]);
		assertEquals(12, sheet.getCell(0, 0).getNumber(), 0);
		assertTrue(sheet.getCell(0, 0).isNumber());
		// the thousands separator and the percent sign give the cell their number formats
		assertEquals("1,234.50", shown(1, 0));
		// 15% is stored as 0.15, not 15, and keeps the percent sign only as its format.
		assertEquals(0.15, sheet.getCell(2, 0).getNumber(), 1e-12);
		assertEquals("15%", shown(2, 0));
		assertTrue(sheet.getCell(3, 0).isBoolean());
		assertEquals("TRUE", shown(3, 0));
		assertTrue(sheet.getCell(4, 0).isText());
		// a leading apostrophe keeps digits as text, marked by a quote-prefix format
		assertTrue(sheet.getCell(5, 0).isText());
		// The stored text has no apostrophe.
		assertEquals("007", sheet.getCell(5, 0).getValue(doc));
		assertTrue(sheet.getCellFormat(5, 0).isQuotePrefixed());
	}

	@Test
	public void formulasRecalculateWhenTheirCellsChange() throws FormulaException {
		type(0, 0, "10");
		type(0, 1, "1");
		type(1, 1, "2");
		type(2, 1, "3");
		// A1 plus B1:B3 is 10+1+2+3 = 16, and C2 doubles C1.
		type(0, 2, "=a1+sum(B1:B3)");
		type(1, 2, "=C1*2");
		assertEquals("16", shown(0, 2));
		// Lower-case input comes back upper-cased when unparsed.
		assertEquals("=A1+SUM(B1:B3)", formula(0, 2));
		type(1, 1, "20");
		// With B2 at 20, C1 becomes 10+1+20+3 = 34.
		assertEquals("34", shown(0, 2));
		// the chain carries the change on to formulas that read the formula
		assertEquals("68", shown(1, 2));
		type(3, 0, "=IF(A1>5,\"big\",\"small\")&\"!\"");
		// A1 is 10, above 5, so IF gives big and & appends the exclamation mark.
		assertEquals("big!", shown(3, 0));
		type(4, 0, "=A1/0");
		assertEquals("#DIV/0!", shown(4, 0));
	}

	@Test
	public void namesAndOtherSheetsFeedFormulas() throws FormulaException {
		doc.insertSheet(1, "2024");
		CalcSheet2 other = (CalcSheet2) doc.getSheet(1);
		for (int i = 0; i < 3; i++)
			type(i, 1, "" + (i + 1));
		doc.getNames().setName("Total", doc.getFormulaEngine().getParser().parse("Sheet1!$B$1:$B$3", 0, false), -1,
				(short) 0, false);
		// Total covers B1:B3 of Sheet1, holding 1, 2 and 3, so SUM(Total)*2 is 12.
		type(0, 0, "=SUM(Total)*2");
		assertEquals("12", shown(0, 0));
		// a sheet name that starts with a digit is quoted for the parser
		type(1, 0, "=2024!A1+1");
		assertEquals("='2024'!A1+1", formula(1, 0));
		SheetRecalc sel = other.getSelection();
		sel.selectCellAt(0, 0);
		other.enterText(sel, "9", true, false, false, null);
		// The other sheet's A1 is now 9, so the formula on Sheet1 shows 10.
		assertEquals("10", shown(1, 0));
	}

	@Test
	public void aFormulaThatDoesNotParseIsRefused() throws FormulaException {
		type(0, 0, "5");
		try {
			type(0, 0, "=SUM(1,");
			fail();
		} catch (FormulaException e) {
		}
		// The refused formula leaves the earlier 5 in place.
		assertEquals("5", shown(0, 0));
		// a formula that a refused one would replace keeps recalculating
		type(0, 1, "=A1*2");
		try {
			type(0, 1, "=SUM(");
			fail();
		} catch (FormulaException e) {
		}
		type(0, 0, "6");
		// A1 is now 6 and B1 still holds A1*2, giving 12.
		assertEquals("12", shown(0, 1));
	}

	@Test
	public void numberFormatsShapeTheShownText() throws FormulaException {
		// Each case is input, format and expected text; among them a negative number taken by the
		// second section, a fraction in quarters, scientific notation, a text section with
		// literals, a format with no integer digit, and 2.675 shown as 2.68.
		String[][] cases = { { "1234.5", "#,##0.00", "1,234.50" }, { "45356.75", "yyyy-mm-dd h:mm AM/PM", "2024-03-05 6:00 PM" },
				{ "-2.5", "0.0;(0.0)", "(2.5)" }, { "0.125", "0.0%", "12.5%" }, { "1.75", "# ?/?", "1 3/4" },
				{ "12345678", "0.00E+00", "1.23E+07" }, { "abc", "\"<\"@\">\"", "<abc>" }, { "12.5", ".00", "12.50" },
				{ "2.675", "0.00", "2.68" } };
		for (int i = 0; i < cases.length; i++) {
			type(i, 0, cases[i][0]);
			// applyTextFormat is given no cell, so it works on the cell that type has just
			// selected.
			sheet.applyTextFormat(cases[i][1]);
			// The format string is the failure message, so a failing assertion names its case.
			assertEquals(cases[i][1], cases[i][2], shown(i, 0));
		}
	}

	@Test
	public void sortingMovesRowsAndKeepsTheirFormulasPointingAtTheirRow() throws Exception {
		String[] names = { "pear", "apple", "fig" };
		for (int i = 0; i < 3; i++) {
			type(i, 0, names[i]);
			// Column B holds 3, 2, 1 against pear, apple, fig, and column C doubles the B of its
			// own row.
			type(i, 1, "" + (3 - i));
			type(i, 2, "=B" + (i + 1) + "*2");
		}
		// The range runs from row 0, column 0 to row 2, column 2, that is A1:C3.
		sheet.sortBySingleKey(0, true, false, false, null, new Range2(0, 0, 2, 2));
		assertEquals("apple", shown(0, 0));
		assertEquals("fig", shown(1, 0));
		assertEquals("pear", shown(2, 0));
		// apple came from row 2 with B at 2; after the move its formula reads B1, the row it is
		// now in, so it shows 4, and pear's 3 shows as 6.
		assertEquals("=B1*2", formula(0, 2));
		assertEquals("4", shown(0, 2));
		assertEquals("6", shown(2, 2));
	}

	@Test
	public void theAutoFilterHidesTheRowsItRejects() throws FormulaException {
		// a range of the header row alone takes in the filled rows below it
		for (Range2 range : new Range2[] { new Range2(0, 0, 3, 0), new Range2(0, 0, 0, 0) }) {
			// setUp runs again so each range starts from an empty document.
			setUp();
			type(0, 0, "Name");
			String[] names = { "x", "y", "x" };
			for (int i = 0; i < 3; i++)
				type(i + 1, 0, names[i]);
			CalcAutoFilterManager filter = (CalcAutoFilterManager) sheet.createAutoFilterManager(range);
			// Only x is kept, so the y in row 2 is hidden while the x rows 1 and 3 stay shown.
			filter.getColumn(0).setShownValues(new HashSet<String>(Arrays.asList("x")));
			filter.applyFilter();
			assertFalse(sheet.isRowHidden(1));
			assertTrue(sheet.isRowHidden(2));
			assertFalse(sheet.isRowHidden(3));
			assertTrue(filter.hasActiveFilter());
		}
	}

	@Test
	public void findMatchesTextWithAPlus() throws FormulaException {
		type(0, 0, "a+b");
		for (boolean wholeCell : new boolean[] { true, false }) {
			// Moving to C3 first means an active row of 0 can only come from the search finding
			// A1.
			sheet.selectCell(2, 2);
			// The same search has to succeed both as a whole-cell match and as a partial match.
			assertTrue(sheet.findNext(true, (byte) 1, false, wholeCell, "a+b", sheet.getLastRow(), sheet.getLastColumn()));
			assertEquals(0, sheet.getSelection().getActiveRow());
		}
	}

	@Test
	public void mergedRangesWidenTheRangesTheyCross() {
		sheet.getMergedRanges().add(new Range2(10, 0, 11, 1));
		assertEquals(new Range2(10, 0, 11, 1), sheet.getMergedRanges().getMergedRange(11, 1));
		// Row 11, columns 1 to 2 crosses the merge of rows 10 to 11, columns 0 to 1, so the result
		// spans rows 10 to 11, columns 0 to 2.
		assertEquals(new Range2(10, 0, 11, 2), sheet.getMergedRanges().expandToMerged(new Range2(11, 1, 11, 2)));
		// Row 12 lies below the merge, so no merged range is found.
		assertEquals(null, sheet.getMergedRanges().getMergedRange(12, 1));
	}

	private void storeFormula(int row, int col, String text) throws FormulaException {
		// The parsed formula goes straight into the cell without being calculated, so its value is
		// only set when the calculator runs.
		sheet.setCellData(row, col, doc.getFormulaEngine().getParser().parse(text, 0, true), 0L, (byte) 0, (short) 0);
	}

	/** Formulas stored as a reader stores them, with stale results, as the load action recalculates them. */
	@Test
	public void loadedFormulasAreRecalculatedAcrossRowBlocks() throws Exception {
		sheet.setCellDouble(5, 1, 2, (short) 0);
		sheet.setCellDouble(300, 0, 3, (short) 0);
		// D1001 is B6*A301 = 2*3 = 6, and A2001 is D1001+1 = 7, with rows far apart across the
		// sheet.
		storeFormula(1000, 3, "B6*A301");
		storeFormula(2000, 0, "D1001+1");
		FormulaCalculator calc = doc.getCalculator();
		calc.prepare();
		calc.calculate();
		assertEquals(6, sheet.getCell(1000, 3).getNumber(), 0);
		assertEquals(7, sheet.getCell(2000, 0).getNumber(), 0);
		// The first and last used rows, zero-based, are 5 and 2000, from the cells set above.
		assertEquals(5, sheet.getFirstRow());
		assertEquals(2000, sheet.getLastRow());
		storeFormula(0, 0, "A2");
		storeFormula(1, 0, "A1");
		// prepare runs again before the second calculate so the new formulas are included; A1 and
		// A2 refer to each other, so calculate throws CircularRefException.
		calc.prepare();
		try {
			calc.calculate();
			fail();
		} catch (CircularRefException e) {
		}
	}
}
