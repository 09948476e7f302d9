/*
 * Describes one book that formulas refer to: flags for its kind, its sheet names and count, its
 * external names and its per-sheet cell caches. setSheetNames keeps sheetCount equal to the number
 * of names. Otherwise sheetCount holds whatever the constructor or a direct write put there.
 */
package com.tf.spreadsheet.doc;

import java.util.ArrayList;
import java.util.List;

/**
 * A book that formulas refer to: this workbook (internal), an add-in's functions, or another
 * file. An external book keeps its sheet names and its external names.
 */
public class ExternalBook {
	public boolean linked;
	public boolean addInFunctions, bondWorkbook, internalRefs, selfReference;
	public EncodedString virtualPath;
	public int sheetCount;
	private String[] sheetNames = new String[0];
	private final RecordList names = new RecordList();
	private final List<SheetData> sheetCaches = new ArrayList<SheetData>();

	public ExternalBook(Workbook book, int sheetCount) {
		this.sheetCount = sheetCount;
	}

	/** The external names of the book, as BinaryRecords. */
	public final RecordList getNames() {
		return names;
	}

	/** The cached cells of the book's sheets (SheetData, null for a sheet without cache), by sheet. */
	public final List<SheetData> getSheetCaches() {
		return sheetCaches;
	}

	public final SheetData getSheetCache(int i) {
		// An index past the end gives null, so a sheet with no cache entry reads as uncached. A
		// negative index still throws from ArrayList.get.
		return i < sheetCaches.size() ? sheetCaches.get(i) : null;
	}

	public final String[] getSheetNames() {
		return sheetNames;
	}

	public final void setSheetNames(String[] names) {
		sheetNames = names;
		sheetCount = names.length;
	}
}
