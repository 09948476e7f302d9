/*
 * Runs formula token bytes on an operand stack: operands push values or references, operators and
 * functions pop their inputs and push a result, and the last value left is the answer. evaluate
 * stores the formula's sheet, row and column in fields, and run, value and readRef read those
 * fields for 2-D references and implicit intersection. A name is evaluated by running its own
 * bytes recursively, with depth bounding the nesting. collectRanges walks the same bytes without
 * evaluating them, to gather the ranges a formula touches. number, text, truth, compare and
 * matches are the shared conversions the function code uses.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.SheetRange;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.func.FunctionInfo;
import com.tf.spreadsheet.doc.func.FunctionLibrary;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates formula bytes with a value stack. A result is a Double, String, Boolean, ErrorValue,
 * or a SheetRange whose fromSheet and toSheet are sheet indexes (the caller reads the cell). Both
 * branches of IF and CHOOSE are evaluated and the function picks one. A function or name that
 * cannot be computed throws LabelFormulaException, so the cell keeps its value.
 */
public final class FormulaEvaluator {
	/** An omitted argument. */
	public static final Object MISSING = new Object();
	/**
	 * Bounds nested run calls through names, and also the name recursion in collect, so a name
	 * that refers to itself stops instead of recursing without end.
	 */
	private static final int MAX_DEPTH = 32;
	public final Workbook book;
	/**
	 * The formula cell's position, set by evaluate; depth counts the run calls now active.
	 */
	private int sheet, row, col, depth;

	public FormulaEvaluator(Workbook book) {
		this.book = book;
	}

	public Object evaluate(byte[] code, int sheet, int row, int col) throws LabelFormulaException {
		this.sheet = sheet;
		this.row = row;
		this.col = col;
		return run(code);
	}

	private Object run(byte[] code) throws LabelFormulaException {
		// The first two bytes hold the length, so fewer than three bytes means there is no token;
		// that case gives #VALUE!.
		if (code == null || code.length < 3)
			return FormulaErrorCodes.getErrorValue(FormulaError.VALUE);
		// This check comes before the try, so this branch must undo its own increment; the finally
		// block undoes it for every run that gets past here.
		if (++depth > MAX_DEPTH) {
			depth--;
			throw new LabelFormulaException("nesting too deep");
		}
		try {
			FormulaStream s = new FormulaStream(book, code);
			// The length counts the bytes after the 2-byte prefix, so tokens end at length + 2; a
			// length of 3, for example, stops reading at position 5.
			int end = s.readShort() + 2;
			ArrayDeque<Object> stack = new ArrayDeque<Object>();
			while (s.position < end) {
				byte c = s.readByte();
				int base = PtgType.base(c);
				// Codes 3 to 17 are the binary operators, in the order of FormulaUnparser.OPS. The
				// right operand is on top of the stack, so it is popped first.
				if (c >= 3 && c <= 17) {
					Object b = stack.pop(), a = stack.pop();
					stack.push(binary(c, a, b));
				} else if (c == 18 || c == 19 || c == 20) {
					Object a = value(stack.pop());
					Object n = a instanceof ErrorValue ? a : number(a);
					stack.push(n instanceof Double ? (Object) (c == 18 ? (Double) n
							: c == 19 ? -(Double) n : (Double) n / 100) : n);
				} else if (c == 21 || c == 24) {
					// parentheses and the unused extended token leave the stack as it is
				} else if (c == 22) {
					stack.push(MISSING);
				} else if (c == PtgType.STR) {
					// The leading short is a byte count at two bytes per char, so it is halved;
					// each char is then read as an unsigned short.
					int n = s.readShort() / 2;
					char[] t = new char[n];
					for (int i = 0; i < n; i++)
						t[i] = (char) s.readShort();
					stack.push(new String(t));
				} else if (c == PtgType.ATTR) {
					byte type = s.readByte();
					// Type 4 has a 2-byte count followed by that many 2-byte entries, and the
					// whole payload is skipped. Every other type has a 2-byte payload.
					if (type == 4)
						s.skip(2 + 2 * s.readShort());
					else
						s.skip(2);
					// Type 0x10 applies function 4, which is SUM in FunctionRegistry's table, to
					// the single value on top of the stack.
					if (type == 0x10)
						stack.push(call(FunctionRegistry.get(4), new Object[] { stack.pop() }));
				} else if (c == PtgType.ERR) {
					stack.push(FormulaErrorCodes.getErrorValue(s.readByte()));
				} else if (c == PtgType.BOOL) {
					stack.push(Boolean.valueOf(s.readByte() != 0));
				} else if (c == PtgType.INT) {
					stack.push(Double.valueOf(s.readShort()));
				} else if (c == PtgType.NUM) {
					stack.push(Double.valueOf(s.readDouble()));
				} else if (base == PtgType.FUNC || base == PtgType.FUNCVAR) {
					// A variable-argument call stores its count in the low 7 bits; a fixed call
					// takes its count from the table's minimum.
					int argc = base == PtgType.FUNCVAR ? s.readByte() & 0x7F : -1;
					FunctionInfo fi = FunctionRegistry.get(s.readShort());
					if (fi == null)
						throw new LabelFormulaException("unknown function");
					Object[] args = new Object[argc < 0 ? fi.minArgs : argc];
					// Arguments are popped last-first, so args[0] ends up as the first argument
					// written; a stack of [1, 2] with argc 2 gives {1, 2}.
					for (int i = args.length - 1; i >= 0; i--)
						args[i] = stack.pop();
					stack.push(call(fi, args));
				} else if (base == PtgType.NAME) {
					stack.push(name(s.readShort()));
				} else if (base == PtgType.REF || base == PtgType.AREA || base == PtgType.REF_3D
						|| base == PtgType.AREA_3D) {
					// References are pushed without being read; value, or the function itself,
					// turns them into cell contents.
					stack.push(readRef(s, base, sheet));
				} else if (base == PtgType.REF_ERR || base == PtgType.AREA_ERR || base == PtgType.REF_ERR_3D
						|| base == PtgType.AREA_ERR_3D) {
					// Deleted references are skipped by the sizes readRef would consume: 8 bytes
					// for a cell, 16 for an area, plus 2 for the extern-sheet index of a 3-D
					// reference.
					s.skip((base == PtgType.REF_ERR_3D || base == PtgType.AREA_ERR_3D ? 2 : 0)
							+ (base == PtgType.REF_ERR || base == PtgType.REF_ERR_3D ? 8 : 16));
					stack.push(FormulaErrorCodes.getErrorValue(FormulaError.REF));
				} else if (base == PtgType.NAME_X) {
					s.skip(4);
					throw new LabelFormulaException("external name");
				} else {
					throw new LabelFormulaException("token " + c);
				}
			}
			// An empty token list gives null, and a lone omitted argument counts as 0.
			Object r = stack.isEmpty() ? null : stack.pop();
			return r == MISSING ? Double.valueOf(0) : r;
		} finally {
			depth--;
		}
	}

	/** Reads a reference token's data; 3-D references resolve to sheet indexes. */
	static SheetRange readRef(FormulaStream s, int base, int sheet) {
		SheetRange r = new SheetRange();
		// A cell reads a row and a column, while an area reads both spans; the 3-D forms read the
		// extern-sheet index first.
		boolean d3 = base == PtgType.REF_3D || base == PtgType.AREA_3D;
		if (base == PtgType.REF || base == PtgType.REF_3D) {
			if (d3)
				s.readSheetRange(r);
			else
				s.readRange(r);
		} else if (d3)
			s.readSheetRangeBounded(r);
		else
			s.readRangeBounded(r);
		// The extern-sheet index stays in r, and the span becomes the first and last sheets the
		// workbook maps that index to. A 2-D reference spans only the given sheet.
		if (d3) {
			short ixti = r.getSheetIndex();
			r.setSheetSpan(s.workbook.getFirstSheet(ixti), s.workbook.getLastSheet(ixti));
		} else
			r.setSheetSpan(sheet, sheet);
		return r;
	}

	/**
	 * The ranges a formula refers to, those of the names it uses included, as SheetRanges whose
	 * fromSheet and toSheet are sheet indexes; a 3-D reference's extern-sheet index is kept.
	 */
	static RangeRegion collectRanges(Workbook book, byte[] code, int sheet) {
		RangeRegion region = new RangeRegion();
		collect(book, code, sheet, region, 0);
		return region;
	}

	private static void collect(Workbook book, byte[] code, int sheet, RangeRegion region, int depth) {
		// Bytes too short to hold a token, or a chain of names deeper than MAX_DEPTH, add nothing
		// instead of throwing.
		if (code == null || code.length < 3 || depth > MAX_DEPTH)
			return;
		FormulaStream s = new FormulaStream(book, code);
		int end = s.readShort() + 2;
		while (s.position < end) {
			byte c = s.readByte();
			int base = PtgType.base(c);
			if (base == PtgType.REF || base == PtgType.AREA || base == PtgType.REF_3D || base == PtgType.AREA_3D) {
				SheetRange r = readRef(s, base, sheet);
				// region.sheetIndex keeps only the extern-sheet index of the last 3-D reference
				// seen.
				if (base == PtgType.REF_3D || base == PtgType.AREA_3D)
					region.sheetIndex = r.getSheetIndex();
				region.add(r);
			} else if (base == PtgType.NAME) {
				int i = s.readShort();
				com.tf.spreadsheet.doc.NameTable names = book.getFormulaEngine();
				// A 1-based index outside the name table adds nothing; a valid index is walked
				// recursively at depth + 1.
				if (i > 0 && i <= names.getCount())
					collect(book, names.get(i - 1).getFormula(), sheet, region, depth + 1);
			} else if (base == PtgType.REF_ERR || base == PtgType.AREA_ERR || base == PtgType.REF_ERR_3D
					|| base == PtgType.AREA_ERR_3D)
				s.skip((base == PtgType.REF_ERR_3D || base == PtgType.AREA_ERR_3D ? 2 : 0)
						+ (base == PtgType.REF_ERR || base == PtgType.REF_ERR_3D ? 8 : 16));
			else
				FormulaShifter.skipOperand(s, c);
		}
	}

	private Object name(int index) throws LabelFormulaException {
		com.tf.spreadsheet.doc.NameTable names = book.getFormulaEngine();
		// An index of 0 or one out of range is treated the same as a name that has no formula.
		byte[] def = index > 0 && index <= names.getCount() ? names.get(index - 1).getFormula() : null;
		if (def == null)
			throw new LabelFormulaException("undefined name");
		// The definition runs with the calling cell's sheet, row and column still set, and it
		// counts toward MAX_DEPTH.
		return run(def);
	}

	Object call(FunctionInfo fi, Object[] args) throws LabelFormulaException {
		// Dispatches by table index to the workbook's function implementations, which receive this
		// evaluator so they can use the conversions below.
		return book.getFunctions().call(fi.index, args, this);
	}

	// ---- conversions used by the functions

	/** The cell value at a sheet position: Double, String, Boolean, ErrorValue or null. */
	public Object cell(int sheetIndex, int r, int c) {
		// A missing sheet gives #REF!. An empty or absent cell gives null, which number reads as 0
		// and text reads as "".
		SheetData sd = book.getSheet(sheetIndex);
		if (sd == null)
			return FormulaErrorCodes.getErrorValue(FormulaError.REF);
		CellValue cv = sd.getCell(r, c);
		return cv == null || cv.isEmpty() ? null : cv.getValue(book);
	}

	/** A single value: a one-cell range is read, a larger one is intersected with the row or column. */
	public Object value(Object v) {
		if (v instanceof Range2) {
			Range2 r = (Range2) v;
			// A SheetRange names its own first sheet, while a plain Range2 belongs to the
			// formula's sheet.
			int s = r instanceof SheetRange ? ((SheetRange) r).fromSheet : sheet;
			if (r.isSingleCell())
				return cell(s, r.firstRow, r.firstCol);
			// This is implicit intersection: A1:D1 used in column C reads C1, and B2:B9 used in
			// row 5 reads B5. Outside the span, the result is #VALUE!.
			if (r.isSingleRow() && r.containsCol(col))
				return cell(s, r.firstRow, col);
			if (r.isSingleCol() && r.containsRow(row))
				return cell(s, row, r.firstCol);
			return FormulaErrorCodes.getErrorValue(FormulaError.VALUE);
		}
		return v == MISSING ? null : v;
	}

	/** A number, or an ErrorValue when the value has none. Empty counts as 0. */
	public static Object number(Object v) {
		if (v == null || v == MISSING)
			return Double.valueOf(0);
		if (v instanceof Double || v instanceof ErrorValue)
			return v;
		if (v instanceof Boolean)
			return Double.valueOf((Boolean) v ? 1 : 0);
		// Any other value is cast to String. A string that is not a number, or a value that fails
		// the cast, gives #VALUE!, so " 12.5 " gives 12.5 and "abc" gives #VALUE!.
		try {
			return Double.valueOf(((String) v).trim());
		} catch (RuntimeException e) {
			return FormulaErrorCodes.getErrorValue(FormulaError.VALUE);
		}
	}

	/** The text of a value, numbers in general form: up to 15 digits, very large or small ones with
	 * an exponent. */
	public static String text(Object v) {
		if (v == null || v == MISSING)
			return "";
		if (v instanceof Double) {
			double d = (Double) v;
			// Whole numbers below 1e15 print without a decimal point, so 3.0 gives "3".
			if (d == Math.rint(d) && Math.abs(d) < 1e15)
				return Long.toString((long) d);
			// Other numbers are rounded to 15 significant digits with trailing zeros removed: 0.1
			// gives "0.1", while 1e20 gives "1E+20" and 1e-10 gives "1E-10" through toString's
			// exponent form.
			BigDecimal b = new BigDecimal(d).round(new java.math.MathContext(15)).stripTrailingZeros();
			return Math.abs(d) >= 1e15 || Math.abs(d) < 1e-9 ? b.toString() : b.toPlainString();
		}
		if (v instanceof Boolean)
			return (Boolean) v ? BooleanText.getTrueText() : BooleanText.getFalseText();
		return v.toString();
	}

	/** Every value of the arguments, cells of ranges included; direct values are marked by index. */
	public List<Object> flatten(Object[] args, List<Boolean> direct) {
		List<Object> out = new ArrayList<Object>();
		for (Object a : args) {
			if (a instanceof Range2) {
				Range2 r = (Range2) a;
				int s = r instanceof SheetRange ? ((SheetRange) r).fromSheet : sheet;
				SheetData sd = book.getSheet(s);
				// Rows past the sheet's last row are never read, and a missing sheet yields
				// nothing; columns are not clipped.
				int last = sd == null ? -1 : Math.min(r.lastRow, sd.getLastRow());
				// A negative first row is clamped to 0.
				for (int i = Math.max(r.firstRow, 0); i <= last; i++)
					for (int j = r.firstCol; j <= r.lastCol; j++) {
						Object v = cell(s, i, j);
						// Empty cells are left out and get no marker, so out and direct stay the
						// same length.
						if (v != null) {
							out.add(v);
							direct.add(Boolean.FALSE);
						}
					}
			} else if (a instanceof RangeRegion) {
				// A union's ranges are flattened recursively into the same direct list.
				flatten(((RangeRegion) a).toArray(), direct).forEach(out::add);
			} else if (a != MISSING) {
				out.add(a);
				direct.add(Boolean.TRUE);
			}
		}
		return out;
	}

	private Object binary(byte op, Object a, Object b) {
		// Codes 15, 16 and 17 combine references and need two ranges; any other operand gives
		// #VALUE!.
		if (op >= 15) {
			if (!(a instanceof Range2) || !(b instanceof Range2))
				return FormulaErrorCodes.getErrorValue(FormulaError.VALUE);
			Range2 x = (Range2) a, y = (Range2) b;
			// The range operator (:) applies unionInto to x.copy(), not to x.
			if (op == 17) {
				Range2 u = x.copy();
				u.unionInto(y);
				return u;
			}
			// Intersection (a space) gives #NULL! when the ranges do not overlap; the result takes
			// x's first sheet.
			if (op == 15) {
				if (!x.overlapsRange(y))
					return FormulaErrorCodes.getErrorValue(FormulaError.NULL);
				SheetRange i = new SheetRange();
				i.intersectInto(x, y);
				int s = x instanceof SheetRange ? ((SheetRange) x).fromSheet : sheet;
				i.setSheetSpan(s, s);
				return i;
			}
			// Union (,) keeps both ranges side by side in a RangeRegion.
			RangeRegion u = new RangeRegion();
			u.add(x);
			u.add(y);
			return u;
		}
		// Other operators read references as single values first, and an error in a wins over an
		// error in b.
		a = value(a);
		b = value(b);
		if (a instanceof ErrorValue)
			return a;
		if (b instanceof ErrorValue)
			return b;
		// The & operator joins the text forms, so 1 & TRUE gives "1TRUE".
		if (op == 8)
			return text(a) + text(b);
		if (op >= 9)
			return compare(op, a, b);
		Object na = number(a), nb = number(b);
		if (na instanceof ErrorValue)
			return na;
		if (nb instanceof ErrorValue)
			return nb;
		double x = (Double) na, y = (Double) nb;
		switch (op) {
		case 3:
			return x + y;
		case 4:
			return x - y;
		case 5:
			return x * y;
		case 6:
			// Division by zero gives #DIV/0! instead of an infinity.
			return y == 0 ? FormulaErrorCodes.getErrorValue(FormulaError.DIV0) : (Object) (x / y);
		default:
			// The default case is ^ (code 7). A NaN or infinite power gives #NUM!, as with
			// (-8)^(1/3), which is NaN.
			double p = Math.pow(x, y);
			return Double.isNaN(p) || Double.isInfinite(p) ? FormulaErrorCodes.getErrorValue(FormulaError.NUM)
					: (Object) p;
		}
	}

	/** Numbers sort before text, text before booleans; text ignores case; empty matches 0 or "". */
	private static Boolean compare(byte op, Object a, Object b) {
		// A blank side takes the empty form of the other side's type, so a blank equals "", 0 and
		// FALSE.
		if (a == null)
			a = b instanceof String ? "" : b instanceof Boolean ? Boolean.FALSE : (Object) Double.valueOf(0);
		if (b == null)
			b = a instanceof String ? "" : a instanceof Boolean ? Boolean.FALSE : (Object) Double.valueOf(0);
		// For mixed types, any number ranks below any text and booleans rank highest, so 5 < "a"
		// is true.
		int ra = a instanceof Double ? 0 : a instanceof String ? 1 : 2;
		int rb = b instanceof Double ? 0 : b instanceof String ? 1 : 2;
		int c = ra != rb ? ra - rb
				: ra == 0 ? Double.compare((Double) a, (Double) b)
						: ra == 1 ? ((String) a).compareToIgnoreCase((String) b)
								: Boolean.compare((Boolean) a, (Boolean) b);
		// The op codes match binary's: 9 is <, 10 is <=, 11 is =, 12 is >=, 13 is >, and anything
		// else is <>.
		switch (op) {
		case 9:
			return c < 0;
		case 10:
			return c <= 0;
		case 11:
			return c == 0;
		case 12:
			return c >= 0;
		case 13:
			return c > 0;
		default:
			return c != 0;
		}
	}

	/** The truth of a value; text other than TRUE or FALSE gives #VALUE!. */
	public static Object truth(Object v) {
		if (v instanceof ErrorValue || v instanceof Boolean)
			return v;
		if (v instanceof String) {
			String t = ((String) v).trim();
			return t.equalsIgnoreCase(BooleanText.getTrueText()) ? Boolean.TRUE
					: t.equalsIgnoreCase(BooleanText.getFalseText()) ? (Object) Boolean.FALSE
							: FormulaErrorCodes.getErrorValue(FormulaError.VALUE);
		}
		// Numbers and blanks remain here: a nonzero number is true, and a blank, read as 0, is
		// false.
		return Boolean.valueOf(((Double) number(v)).doubleValue() != 0);
	}

	/** Whether a cell or typed value meets a SUMIF criterion such as ">5", "<>x" or "abc". */
	public static boolean matches(Object v, Object criterion) {
		String c = text(criterion);
		byte op = 11;
		// Two-character operators are tried first, so "<=5" is not read as "<" followed by "=5".
		String[] ops = { "<>", "<=", ">=", "<", ">", "=" };
		byte[] codes = { 14, 10, 12, 9, 13, 11 };
		// A numeric criterion is always an equality test; operators are looked for only in text.
		if (!(criterion instanceof Double))
			for (int i = 0; i < ops.length; i++)
				if (c.startsWith(ops[i])) {
					op = codes[i];
					c = c.substring(ops[i].length());
					break;
				}
		// The rest becomes a number if it parses as one and is otherwise compared as text, case
		// ignored. So ">5" gives > 5.0, and an empty rest stays "" and matches blank cells.
		Object want = number(c);
		if (want instanceof ErrorValue)
			want = c;
		if (v instanceof ErrorValue)
			return false;
		// A numeric target never equals a non-number, so text and blank cells match only with <>.
		// "<>5" counts a text cell, while ">5" does not.
		if (want instanceof Double && !(v instanceof Double))
			return op == 14;
		return compare(op, v, want);
	}
}
