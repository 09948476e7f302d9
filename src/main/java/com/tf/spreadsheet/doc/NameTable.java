/*
 * Keeps DatabaseName entries in a list where a name's index is its position, so inserting before
 * an entry renumbers it. Lookups are case-insensitive linear scans that return the first match.
 * addName builds entries through createName and stores them through addName(int, ...); subclasses
 * can override both.
 */
package com.tf.spreadsheet.doc;

import java.util.ArrayList;
import java.util.List;

/** The defined names of a workbook. Positions in the list are the indexes formulas refer to. */
public class NameTable {
	protected List names = new ArrayList();
	protected Workbook book;

	public NameTable(Workbook book) {
		this.book = book;
	}

	public final int getCount() {
		return names.size();
	}

	public final DatabaseName get(int index) {
		return (DatabaseName) names.get(index);
	}

	/** The position of a name local to the sheet, or -1. */
	public final int findSheetName(String name, int sheetIndex) {
		// Only sheet-local entries with the same sheet index can match; global names with the same
		// text are skipped.
		for (int i = 0; i < names.size(); i++)
			if (!get(i).global && get(i).getSheetIndex() == sheetIndex && get(i).getName().equalsIgnoreCase(name))
				return i;
		return -1;
	}

	/** The position of a workbook-wide name, or -1. */
	public final int findBookName(String name) {
		for (int i = 0; i < names.size(); i++)
			if (get(i).global && get(i).getName().equalsIgnoreCase(name))
				return i;
		return -1;
	}

	/** The first name of that text, local or global. */
	public final DatabaseName findName(String name) {
		// Takes the first match in list order, so when a local name and a global name share a
		// text, the earlier one wins.
		for (int i = 0; i < names.size(); i++)
			if (get(i).getName().equalsIgnoreCase(name))
				return get(i);
		return null;
	}

	/** Adds a name (sheet index 65534 or below 0 for a workbook-wide one) and returns its position. */
	public final int addName(String name, byte[] formula, int sheetIndex, short options, boolean hidden) {
		// The index is the list size before insertion, so the new name goes last and that index is
		// returned.
		int index = names.size();
		addName(index, createName(book, name, formula, sheetIndex, options, hidden));
		return index;
	}

	protected DatabaseName createName(Workbook book, String name, byte[] data, int sheetIndex, short type,
			boolean isHidden) {
		// A factory method; subclasses override it to produce another DatabaseName kind.
		return new DefinedName(book, name, data, sheetIndex, type, isHidden);
	}

	protected void addName(int index, DatabaseName n) {
		// Inserting at index shifts every later name up by one, which changes the indexes formulas
		// hold for them.
		names.add(index, n);
	}
}
