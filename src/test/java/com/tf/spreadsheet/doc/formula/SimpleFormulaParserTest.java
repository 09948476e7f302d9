/*
 * Parses and evaluates formula text through the FormulaEngine of a two-sheet CalcDocument. The
 * tests check that unparsing a parsed formula gives back its text, that operator precedence holds,
 * that malformed text throws FormulaException, and which sheet names an ExternUnparser collects.
 */
package com.tf.spreadsheet.doc.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.tf.calc.doc.CalcDocument;
import com.tf.spreadsheet.doc.FormulaEngine;
import com.tf.spreadsheet.filter.biff.ExternUnparser;

public class SimpleFormulaParserTest {
	private final CalcDocument doc;
	private final FormulaEngine engine;

	public SimpleFormulaParserTest() {
		doc = new CalcDocument();
		doc.initialize();
		doc.insertSheet(0, "Sheet1");
		// The space in this name forces quoting, as in 'Data 2'!A1.
		doc.insertSheet(1, "Data 2");
		engine = doc.getFormulaEngine();
	}

	private String roundTrip(String text) throws FormulaException {
		return engine.getUnparser().unparse((byte) 100, engine.getParser().parse(text, 0, true), 0, 5, 5);
	}

	private Object value(String text) throws Exception {
		return engine.getParser().evaluate(100, null, engine.getParser().parse(text, 0, true), 0, 5, 5);
	}

	@Test
	public void formulasComeBackAsTheyWereTyped() throws FormulaException {
		String[] same = { "=$A$1+B$2*-C3%", "=SUM('Data 2'!A1:B4,Sheet1!$C:$C)", "=\"say \"\"hi\"\"\"&TRUE",
				"=IF(A1<>1,#N/A,1.5E+20)", "=-(1+2)*3", "=ROUND(PI(),2)", "=A1 + 2" };
		for (String f : same)
			assertEquals(f, roundTrip(f));
		// Lower-case text without a leading = comes back with the function and reference in upper
		// case and = added.
		assertEquals("=SUM(A1:B2)", roundTrip("sum(a1:b2)"));
	}

	/** A BIFF7 sheet lists the extern sheets of its 3-D references, and not a row that has their token's number. */
	@Test
	public void externSheetsComeFromThreeDReferencesOnly() throws Exception {
		byte[] threeD = engine.getParser().parse("='Data 2'!B1", 0, true);
		ExternUnparser extern = new ExternUnparser(doc);
		extern.export(engine.getParser().parse("=A59+A60", 0, true));
		assertEquals("[]", extern.sheetNames.toString());
		extern.export(threeD);
		assertEquals("[Data 2]", extern.sheetNames.toString());
	}

	@Test
	public void operatorsKeepTheirPrecedence() throws Exception {
		assertEquals(-9.0, value("-(1+2)*3"));
		// ^ groups from the left, so (2^3)^2 = 64; unary minus binds tighter than ^, so -2^2 = 4;
		// & binds looser than +, so "ab" & 3 gives "ab3".
		assertEquals(64.0, value("2^3^2"));
		assertEquals(4.0, value("-2^2"));
		assertEquals(7.0, value("1+2*3"));
		assertEquals(Boolean.TRUE, value("1+1=2"));
		assertEquals("ab3", value("\"a\"&\"b\"&1+2"));
	}

	@Test
	public void textThatIsNoFormulaIsRefused() {
		// Covers an unfinished argument list, a trailing operator, an unknown function, an
		// unclosed parenthesis or string, and a sheet that does not exist.
		String[] bad = { "SUM(1,", "A1+", "FOO(1)", "(1+2", "\"open", "Nowhere!A1" };
		for (String f : bad) {
			try {
				engine.getParser().parse(f, 0, true);
				fail(f);
			} catch (FormulaException e) {
			}
		}
	}
}
