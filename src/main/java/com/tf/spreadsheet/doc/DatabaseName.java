/*
 * A defined name whose option word holds its flag bits, with hidden kept inside that word;
 * getRegion parses the formula bytes into ranges through the book's formula parser.
 */
package com.tf.spreadsheet.doc;

/**
 * A defined name: its text, its formula bytes and its option flags (0x01 hidden, 0x02 function,
 * 0x04 command, 0x08 macro, 0x20 built-in). A name with a sheet index of 0 or more is local to
 * that sheet.
 */
public class DatabaseName {
	public static final short HIDDEN = 0x01, FUNCTION = 0x02, BUILT_IN = 0x20;
	public String name;
	public short options;
	public boolean global;
	protected byte[] formula;
	protected int sheetIndex;
	protected Workbook book;

	public DatabaseName(Workbook book, String name, byte[] formula, int sheetIndex, short options, boolean hidden) {
		this.book = book;
		this.name = name;
		this.formula = formula;
		this.sheetIndex = sheetIndex;
		// Negative indexes and 65534 both mark a workbook-wide name; global is fixed here and is
		// not recomputed later.
		this.global = sheetIndex < 0 || sheetIndex == 65534;
		this.options = options;
		// Runs after options is stored, so the hidden argument overrides bit 0x01: options 0x21
		// with hidden false becomes 0x20.
		setHidden(hidden);
	}

	public final String getName() {
		return name;
	}

	public final byte[] getFormula() {
		return formula;
	}

	public void setFormula(byte[] formula) {
		this.formula = formula;
	}

	public final short getNameType() {
		// Returns the whole option word, not a separate type field.
		return options;
	}

	public final int getSheetIndex() {
		return sheetIndex;
	}

	public final boolean isBuiltIn() {
		return (options & BUILT_IN) != 0;
	}

	public final boolean isFunctionName() {
		return (options & FUNCTION) != 0;
	}

	public final boolean isHidden() {
		return (options & HIDDEN) != 0;
	}

	public final void setHidden(boolean hidden) {
		// Only bit 0x01 changes; the other bits stay as they were.
		options = (short) (hidden ? options | HIDDEN : options & ~HIDDEN);
	}

	/** Makes the name stand for an error value, such as #REF! for a deleted reference. */
	public final void setErrorCode(byte code) {
		// Replaces the whole formula with a fixed four-byte formula that ends in the code.
		formula = new byte[] { 2, 0, 28, code };
	}

	/** The ranges the formula refers to. */
	public RangeRegion getRegion() {
		// Parsed anew on each call; a null formula gives null, and global names are parsed against
		// sheet 0.
		return formula == null ? null
				: book.getFormulaEngine().getParser().parseReference(name, formula, global ? 0 : sheetIndex);
	}

	@Override
	public String toString() {
		return name;
	}
}
