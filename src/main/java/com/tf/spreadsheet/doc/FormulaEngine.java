/*
 * Adds formula services to the name table. The parser and unparser are built on first request and
 * then reused, function lookups go to FunctionRegistry, and names read from a file are appended.
 * recalcNames clears the ranges cached by defined names.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.FormulaUnparser;
import com.tf.spreadsheet.doc.formula.FunctionRegistry;
import com.tf.spreadsheet.doc.formula.SimpleFormulaParser;
import com.tf.spreadsheet.doc.func.FunctionInfo;

/** The formulas of a workbook: its names, the parser, evaluator and unparser. */
public class FormulaEngine extends NameTable {
	private SimpleFormulaParser parser;
	private FormulaUnparser unparser;

	public FormulaEngine(Workbook book) {
		super(book);
	}

	public final SimpleFormulaParser getParser() {
		// Built on the first call; every later call returns the same instance.
		if (parser == null)
			parser = new SimpleFormulaParser(book);
		return parser;
	}

	public final FormulaUnparser getUnparser() {
		if (unparser == null)
			unparser = new FormulaUnparser(book);
		return unparser;
	}

	/** The built-in function of a file-format index, or null. */
	public final FunctionInfo getFunctionInfo(int index) {
		return FunctionRegistry.get(index);
	}

	/** Adds a name read from a file, at the end. */
	public final void addName(DatabaseName name) {
		// Inserting at getCount appends, so the new name's index equals the count before the call.
		addName(getCount(), name);
	}

	/** Drops the ranges cached from the names' formulas, after the names changed. */
	public final void recalcNames() {
		// Only DefinedName entries hold a cached range. Other DatabaseName kinds are left
		// untouched.
		for (int i = 0; i < getCount(); i++)
			if (get(i) instanceof DefinedName)
				((DefinedName) get(i)).cachedRange = null;
	}
}
