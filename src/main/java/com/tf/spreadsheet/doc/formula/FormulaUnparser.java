/*
 * Replays token bytes on a stack of strings: each operand pushes its text, each operator or
 * function pops its operands' texts and pushes the combined text, and the final string gets a
 * leading '='. Space attributes are never pushed; they collect in sp and go before the next
 * token's text, or before a binary operator's symbol. Any token it cannot read makes the whole
 * result null.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.NameTable;
import com.tf.spreadsheet.doc.RefContext;
import com.tf.spreadsheet.doc.RefFormatter;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.SheetRange;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.func.FunctionInfo;

import java.util.ArrayDeque;

/** Turns formula bytes back into text, keeping the spaces that were typed. */
public final class FormulaUnparser {
	/**
	 * Indexed by code - 3 for the binary operators 3 to 17; the last three entries are
	 * intersection, union and range.
	 */
	private static final String[] OPS = { "+", "-", "*", "/", "^", "&", "<", "<=", "=", ">=", ">", "<>", " ",
			",", ":" };
	private final Workbook book;

	public FormulaUnparser(Workbook book) {
		this.book = book;
	}

	/**
	 * The text of a formula at a cell, with a leading '='; type is the kind of formula (100 for a
	 * cell, 102 for an array formula).
	 */
	public String unparse(byte type, byte[] code, int sheet, int row, int col) {
		// Only the 2-byte length is required here; a shorter array has no text.
		if (code == null || code.length < 2)
			return null;
		FormulaStream s = new FormulaStream(book, code);
		int end = s.readShort() + 2;
		ArrayDeque<String> stack = new ArrayDeque<String>();
		String sp = "";
		RefContext ctx = new RefContext(book);
		while (s.position < end) {
			byte c = s.readByte();
			int base = PtgType.base(c);
			String t = null;
			if (c >= 3 && c <= 17) {
				String b = stack.pop();
				// Pending spaces go between the left operand and the symbol, so A1, B1, a
				// two-space attribute and + give "A1  +B1".
				t = stack.pop() + sp + OPS[c - 3] + b;
			} else if (c == 18 || c == 19) {
				t = sp + (c == 18 ? "+" : "-") + stack.pop();
			} else if (c == 20) {
				t = stack.pop() + sp + "%";
			} else if (c == 21) {
				t = sp + "(" + stack.pop() + ")";
			} else if (c == 22) {
				// An omitted argument is only its pending spaces, so a three-argument call keeps
				// its empty slot as "1,,2".
				t = sp;
			} else if (c == PtgType.STR) {
				int n = s.readShort() / 2;
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < n; i++)
					sb.append((char) s.readShort());
				// Embedded quotes are doubled, so the text a"b prints as "a""b".
				t = sp + '"' + sb.toString().replace("\"", "\"\"") + '"';
			} else if (c == PtgType.ATTR) {
				byte kind = s.readByte();
				if (kind == 4) {
					s.skip(2 + 2 * s.readShort());
				} else if (kind == 0x40) {
					byte spaceType = s.readByte();
					int count = s.readByte();
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < count; i++)
						sb.append(spaceType == 1 || spaceType == 3 ? '\n' : ' ');
					sp += sb;
					continue;
				} else {
					s.skip(2);
					if (kind == 0x10)
						t = sp + "SUM(" + stack.pop() + ")";
				}
				// Attributes that produce no text push nothing, and any spaces stay pending.
				if (t == null)
					continue;
			} else if (c == PtgType.ERR) {
				t = sp + new String(FormulaErrorCodes.getErrorChars(s.readByte()));
			} else if (c == PtgType.BOOL) {
				t = sp + (s.readByte() != 0 ? BooleanText.getTrueText() : BooleanText.getFalseText());
			} else if (c == PtgType.INT) {
				t = sp + s.readShort();
			} else if (c == PtgType.NUM) {
				// Numbers print in the evaluator's general form, so formula text and shown results
				// agree.
				t = sp + FormulaEvaluator.text(Double.valueOf(s.readDouble()));
			} else if (base == PtgType.FUNC || base == PtgType.FUNCVAR) {
				int argc = base == PtgType.FUNCVAR ? s.readByte() & 0x7F : -1;
				int index = s.readShort();
				FunctionInfo fi = FunctionRegistry.get(index);
				// An unknown function with a fixed count takes no arguments and prints as FUNCTION
				// followed by its index.
				if (argc < 0)
					argc = fi == null ? 0 : fi.minArgs;
				String[] args = new String[argc];
				for (int i = argc - 1; i >= 0; i--)
					args[i] = stack.pop();
				t = sp + (fi == null ? "FUNCTION" + index : fi.getName()) + "(" + String.join(",", args) + ")";
			} else if (base == PtgType.NAME) {
				int index = s.readShort();
				NameTable names = book.getFormulaEngine();
				// A 1-based index outside the name table prints as #NAME?.
				t = sp + (index > 0 && index <= names.getCount() ? names.get(index - 1).getName() : "#NAME?");
			} else if (base == PtgType.NAME_X) {
				s.skip(4);
				t = sp + "#NAME?";
			} else if (base == PtgType.REF || base == PtgType.AREA || base == PtgType.REF_3D
					|| base == PtgType.AREA_3D) {
				boolean d3 = base == PtgType.REF_3D || base == PtgType.AREA_3D;
				SheetRange r = FormulaEvaluator.readRef(s, base, sheet);
				// Only 3-D references get a sheet prefix; the rest is formatted against the given
				// row and column.
				t = sp + (d3 ? sheetPrefix(r.fromSheet, r.toSheet) : "")
						+ RefFormatter.format(ctx, r, false, row, col);
			} else if (base == PtgType.REF_ERR || base == PtgType.AREA_ERR || base == PtgType.REF_ERR_3D
					|| base == PtgType.AREA_ERR_3D) {
				boolean d3 = base == PtgType.REF_ERR_3D || base == PtgType.AREA_ERR_3D;
				String prefix = "";
				// A deleted 3-D reference still names its sheets, as in Sheet2!#REF!.
				if (d3) {
					short ixti = (short) s.readShort();
					prefix = sheetPrefix(book.getFirstSheet(ixti), book.getLastSheet(ixti));
				}
				s.skip(base == PtgType.REF_ERR || base == PtgType.REF_ERR_3D ? 8 : 16);
				t = sp + prefix + "#REF!";
			} else {
				return null;
			}
			// Spaces belong to one token only, so sp is cleared after each push.
			sp = "";
			stack.push(t);
		}
		return stack.isEmpty() ? null : "=" + stack.pop();
	}

	/** "Sheet1!", "'My sheet'!" or "Sheet1:Sheet3!". */
	private String sheetPrefix(int first, int last) {
		SheetData a = book.getSheet(first), b = book.getSheet(last);
		// If either sheet is gone, the prefix is just #REF!, with no '!' after it.
		if (a == null || b == null)
			return "#REF!";
		String name = first == last ? a.getSheetName() : a.getSheetName() + ":" + b.getSheetName();
		// Names that start with a letter or underscore and contain only letters, digits, '_', '.'
		// and ':' stay bare, so Sheet1:Sheet3 stays bare. Other names are quoted with inner quotes
		// doubled, so It's becomes 'It''s'!.
		boolean plain = name.matches("[A-Za-z_][A-Za-z0-9_.:]*");
		return (plain ? name : "'" + name.replace("'", "''") + "'") + "!";
	}
}
