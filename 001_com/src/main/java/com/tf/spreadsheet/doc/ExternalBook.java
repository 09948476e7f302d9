package com.tf.spreadsheet.doc;

/**
 * A book that formulas refer to: this workbook (internal), an add-in's functions, or another
 * file. An external book keeps its sheet names and its external names.
 */
public class ExternalBook {
	public boolean internal, addIn, linked;
	public boolean addInFunctions, bondWorkbook, internalRefs, selfReference;
	public EncodedString virtualPath;
	public String encodedUrl;
	public int sheetCount;
	private String[] sheetNames = new String[0];
	private final RecordList names = new RecordList();

	public ExternalBook(Workbook book, int sheetCount) {
		this.sheetCount = sheetCount;
	}

	/** The external names of the book, as BinaryRecords. */
	public final RecordList getNames() {
		return names;
	}

	public final String[] getSheetNames() {
		return sheetNames;
	}

	public final void setSheetNames(String[] names) {
		sheetNames = names;
		sheetCount = names.length;
	}
}
