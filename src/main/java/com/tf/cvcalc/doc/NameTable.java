/*
 * A formula engine extended with name lookup by text and sheet. The sheet's own name is tried
 * before the workbook-wide one, and a name read from a file replaces the one already at the same
 * index.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.DatabaseName;
import com.tf.spreadsheet.doc.DefinedName;
import com.tf.spreadsheet.doc.FormulaEngine;

import java.util.List;

/** The formula engine of a book with the names looked up by text and sheet. */
public class NameTable extends FormulaEngine {
	public NameTable(CVBook book) {
		super(book);
	}

	/** The name local to the sheet, else the workbook-wide one, or null. */
	public final DatabaseName getName(String name, int sheetIndex) {
		// A match local to the sheet shadows a workbook-level name with the same text.
		int i = findSheetName(name, sheetIndex);
		if (i < 0)
			i = findBookName(name);
		return i < 0 ? null : get(i);
	}

	/** A built-in name such as Print_Area local to the sheet, or null. */
	public final DefinedName getBuiltInName(String name, int sheetIndex) {
		int i = findSheetName(name, sheetIndex);
		// Only names local to the sheet are checked, so a workbook-level built-in name gives null.
		return i >= 0 && get(i).isBuiltIn() && get(i) instanceof DefinedName ? (DefinedName) get(i) : null;
	}

	/** Sets the formula of the name local to the sheet, adding the name if it is new. */
	public final void setName(String name, byte[] formula, int sheetIndex, short options, boolean hidden) {
		int i = findSheetName(name, sheetIndex);
		if (i < 0)
			addName(name, formula, sheetIndex, options, hidden);
		else
			get(i).setFormula(formula);
	}

	/**
	 * Puts a name read from a file in place of the one of that text and scope that a formula made
	 * before the name was read, else at the end.
	 */
	public final void putName(DatabaseName n) {
		// Global names are looked up among the book names and the others in their own sheet. A
		// match is removed and the new name is inserted at its index, which keeps the list order:
		// a match found at 4 means the new name lands at 4.
		int i = n.global ? findBookName(n.getName()) : findSheetName(n.getName(), n.getSheetIndex());
		if (i < 0)
			i = getCount();
		else
			removeName(get(i));
		addName(i, n);
	}

	public void setNames(List newList) {
		names = newList;
	}

	protected void removeName(DatabaseName n) {
		names.remove(n);
	}

	/** Makes a name visible in the name lists. */
	protected final void showName(DatabaseName n) {
		n.setHidden(false);
	}

	/** Whether names of that type name cells, rather than functions, commands or macros. */
	protected static boolean isSheetType(short type) {
		// Type 0x01 passes, while a type with 0x02, 0x04 or 0x08 set fails.
		return (type & 0x0E) == 0;
	}
}
