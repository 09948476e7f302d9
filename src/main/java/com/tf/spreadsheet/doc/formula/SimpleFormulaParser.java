/*
 * Turns formula text into a token tree by recursive descent, one method per precedence level from
 * comparison down to a single operand. The text, the read position pos and the current sheet live
 * in fields, so an instance serves one parse at a time, and methods backtrack by saving and
 * restoring pos. The root then emits itself into a FormulaStream after a two-byte length
 * placeholder that is patched last. Spaces typed before operands and operators are kept as
 * OperandToken prefixes.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.SheetRange;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.func.FunctionInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Parses formula text (A1 references, internal separators ',' and '.') into formula bytes: a
 * 2-byte length and the tokens in postfix order. Also writes ranges as tokens and reads them back,
 * and evaluates formulas through FormulaEvaluator.
 */
public class SimpleFormulaParser {
	/** A parse failure inside token emission. */
	public static class SimpleFormulaParserException extends Exception {
		public SimpleFormulaParserException(String message) {
			super(message);
		}
	}

	/** An area, optionally on the sheets of an extern-sheet entry (ixti >= 0). */
	static final class AreaToken extends FormulaToken {
		final SimpleFormulaParser parser;
		final Range2 area;
		/**
		 * -1 for the formula's own sheet; otherwise the extern-sheet index, which also selects
		 * AREA_3D and adds two bytes.
		 */
		final int ixti;

		AreaToken(SimpleFormulaParser parser, Range2 area, int ixti) {
			super(parser, (byte) 0);
			this.parser = parser;
			this.area = area;
			this.ixti = ixti;
		}

		@Override
		protected short getSize() {
			return (short) (ixti < 0 ? 17 : 19);
		}

		@Override
		protected void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) {
			FormulaStream s = context.stream;
			emitPrefix(context);
			resolveTokenClass(parser, parent, this, arrayContext, keepClass, paramClass, paramType);
			s.writeByte(applyTokenClass(parser, getCode(), tokenClass));
			if (ixti >= 0)
				s.writeShort((short) ixti);
			s.writeReference(area.firstRow, area.isRowStartFree());
			s.writeReference(area.lastRow, area.isRowEndFree());
			s.writeReference(area.firstCol, area.isColStartFree());
			s.writeReference(area.lastCol, area.isColEndFree());
		}

		@Override
		protected byte getCode() {
			return ixti < 0 ? PtgType.AREA : PtgType.AREA_3D;
		}
	}

	/** A text constant: a 2-byte byte count and the text as UTF-16LE. */
	static final class StringToken extends FormulaToken {
		final String text;

		StringToken(SimpleFormulaParser parser, String text) {
			super(parser, (byte) 0);
			this.text = text;
		}

		@Override
		protected short getSize() {
			// One code byte, a two-byte byte count, two bytes per character: "ab" takes 3 + 4 = 7.
			return (short) (3 + 2 * text.length());
		}

		@Override
		protected void emit(EmitContext context, boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) {
			emitPrefix(context);
			context.stream.writeByte(PtgType.STR);
			context.stream.writeShort((short) (2 * text.length()));
			for (int i = 0; i < text.length(); i++)
				context.stream.writeShort((short) text.charAt(i));
		}

		@Override
		protected byte getCode() {
			return PtgType.STR;
		}
	}

	final Workbook book;
	int sheetIndex;
	private String text;
	/**
	 * Next unread character; parse methods advance it and put it back when a path fails.
	 */
	private int pos;
	private short lastFormulaType;

	public SimpleFormulaParser(Workbook book) {
		this.book = book;
	}

	/** Parses text, with or without a leading '=', relative to the given sheet. */
	public byte[] parse(String formula, int sheetIndex, boolean cellFormula) throws FormulaException {
		this.sheetIndex = sheetIndex;
		text = formula;
		pos = formula.startsWith("=") || formula.startsWith("@") ? 1 : 0;
		FormulaToken root = parseComparison();
		skipSpaces();
		// Leftover text means every level stopped early: "1 2" parses 1, skips the space here and
		// fails at '2'.
		if (pos < text.length())
			throw error("Unexpected '" + text.charAt(pos) + "'");
		lastFormulaType = 0;
		// Only a function at the root sets the type, so NOW()+1 gives 0.
		if (root instanceof FunctionToken) {
			String name = ((FunctionToken) root).getFunctionInfo().getName();
			lastFormulaType = (short) (name.equals("NOW") ? 22 : name.equals("TODAY") || name.equals("DATE") ? 14 : 0);
		}
		FormulaStream s = new FormulaStream(book);
		s.writeShort((short) 0);
		try {
			// No array context and classes not kept, so each operand's class comes from its parent
			// in resolveTokenClass.
			root.emit(new EmitContext(s), false, false, (byte) 0, (byte) 0);
		} catch (SimpleFormulaParserException e) {
			throw new FormulaException(e.getMessage(), 0, text.length(), e);
		}
		int len = s.size() - 2;
		s.position = 0;
		s.writeShort((short) len);
		return s.toBytes();
	}

	/** The number format the last parsed formula suggests: 0 general, 14 date, 22 date and time. */
	public short getLastFormulaType() {
		return lastFormulaType;
	}

	/** Formula bytes for the ranges of a region, joined by the union operator. */
	public byte[] serialize(RangeRegion region) {
		FormulaStream s = new FormulaStream(book);
		s.writeShort((short) 0);
		EmitContext c = new EmitContext(s);
		for (int i = 0; i < region.getRangeCount(); i++) {
			// keepClass leaves each area at its constructed class, so its code is written
			// unchanged; region.sheetIndex >= 0 gives the 3-D form.
			new AreaToken(this, region.getRange(i), region.sheetIndex).emit(c, false, true, (byte) 0, (byte) 0);
			// The union opcode follows every area but the first: A, B, C give A B 16 C 16 in
			// postfix.
			if (i > 0)
				s.writeByte((byte) 16);
		}
		int len = s.size() - 2;
		s.position = 0;
		s.writeShort((short) len);
		return s.toBytes();
	}

	/** The ranges a formula refers to; 3-D references keep their extern-sheet index. */
	public RangeRegion parseReference(String name, byte[] formula, int sheetIndex) {
		return FormulaEvaluator.collectRanges(book, formula, sheetIndex);
	}

	/** Evaluates formula bytes at a cell; see FormulaEvaluator for the result types. */
	public Object evaluate(int type, Object context, byte[] formula, int sheetIndex, int row, int col)
			throws LabelFormulaException {
		return new FormulaEvaluator(book).evaluate(formula, sheetIndex, row, col);
	}

	/** Sets the class a token is written with, from where it stands. */
	static void resolveTokenClass(SimpleFormulaParser parser, FormulaToken parent, FormulaToken token,
			boolean arrayContext, boolean keepClass, byte paramClass, byte paramType) {
		if (keepClass)
			return;
		boolean refCapable = token.tokenClass == 0 || token.tokenClass == 1;
		if (!refCapable)
			return;
		// Only classes 0 and 1 are reassigned. A function argument of parameter class 1 stays
		// reference, array context or class 3 gives array, else value; an operand of binary opcode
		// 15 or above, including union 16 and range 17, becomes reference; elsewhere value, or
		// array in array context.
		if (parent instanceof FunctionToken)
			token.tokenClass = (byte) (paramClass == 1 ? 1 : arrayContext || paramClass == 3 ? 3 : 2);
		else if (parent instanceof BinaryOperatorToken && ((BinaryOperatorToken) parent).getOpcode() >= 15)
			token.tokenClass = 1;
		else
			token.tokenClass = (byte) (arrayContext ? 3 : 2);
	}

	/** The code of an operand token written in a token class. */
	static byte applyTokenClass(SimpleFormulaParser parser, byte code, byte tokenClass) {
		// Mask 0x9F clears bits 5 and 6 before the class goes in: AREA 0x25 with class 2 becomes
		// 0x45, with class 3 0x65.
		return tokenClass == 0 ? code : (byte) ((code & 0x9F) | (tokenClass << 5));
	}

	private FormulaException error(String message) {
		return new FormulaException(message, pos, pos, null);
	}

	private OperandToken skipSpaces() {
		int n = 0;
		while (pos < text.length() && text.charAt(pos) == ' ') {
			pos++;
			n++;
		}
		return n == 0 ? null : new OperandToken(this, 0, n);
	}

	private boolean peek(String op) {
		return text.startsWith(op, pos);
	}

	private FormulaToken binary(byte opcode, FormulaToken left, FormulaToken right, OperandToken space) {
		BinaryOperatorToken t = new BinaryOperatorToken(this, opcode);
		t.setLeft(left);
		t.setRight(right);
		t.prefix = space;
		return t;
	}

	private FormulaToken parseComparison() throws FormulaException {
		FormulaToken left = parseConcat();
		// Two-character operators come first so "<>" is not read as '<'; codes pair with ops by
		// position.
		String[] ops = { "<>", "<=", ">=", "<", ">", "=" };
		byte[] codes = { 14, 10, 12, 9, 13, 11 };
		for (;;) {
			// Spaces are consumed before the peek and given back if no operator follows, so an
			// outer level can read them.
			int mark = pos;
			OperandToken sp = skipSpaces();
			int i = 0;
			while (i < ops.length && !peek(ops[i]))
				i++;
			if (i == ops.length) {
				pos = mark;
				return left;
			}
			pos += ops[i].length();
			// Left-associative: a=b=c is (a=b)=c; spaces before the operator become its prefix.
			left = binary(codes[i], left, parseConcat(), sp);
		}
	}

	private FormulaToken parseConcat() throws FormulaException {
		FormulaToken left = parseAdditive();
		for (;;) {
			int mark = pos;
			OperandToken sp = skipSpaces();
			if (!peek("&")) {
				pos = mark;
				return left;
			}
			pos++;
			left = binary((byte) 8, left, parseAdditive(), sp);
		}
	}

	private FormulaToken parseAdditive() throws FormulaException {
		FormulaToken left = parseTerm();
		for (;;) {
			int mark = pos;
			OperandToken sp = skipSpaces();
			if (!peek("+") && !peek("-")) {
				pos = mark;
				return left;
			}
			byte op = (byte) (text.charAt(pos++) == '+' ? 3 : 4);
			left = binary(op, left, parseTerm(), sp);
		}
	}

	private FormulaToken parseTerm() throws FormulaException {
		FormulaToken left = parsePower();
		for (;;) {
			int mark = pos;
			OperandToken sp = skipSpaces();
			if (!peek("*") && !peek("/")) {
				pos = mark;
				return left;
			}
			byte op = (byte) (text.charAt(pos++) == '*' ? 5 : 6);
			left = binary(op, left, parsePower(), sp);
		}
	}

	private FormulaToken parsePower() throws FormulaException {
		// Signs are parsed below this level, so -2^2 is (-2)^2 = 4.
		FormulaToken left = parseUnary();
		for (;;) {
			int mark = pos;
			OperandToken sp = skipSpaces();
			if (!peek("^")) {
				pos = mark;
				return left;
			}
			pos++;
			// Left-associative: 2^3^2 is (2^3)^2 = 64.
			left = binary((byte) 7, left, parseUnary(), sp);
		}
	}

	private FormulaToken parseUnary() throws FormulaException {
		int mark = pos;
		OperandToken sp = skipSpaces();
		if (peek("-") || peek("+")) {
			UnaryOperatorToken t = new UnaryOperatorToken(this, (byte) (text.charAt(pos++) == '+' ? 18 : 19));
			t.setOperand(parseUnary());
			t.prefix = sp;
			return t;
		}
		pos = mark;
		FormulaToken t = parseRange();
		// Percent binds after the range and before any sign, with no space allowed: -50% is
		// -(50%).
		while (peek("%")) {
			pos++;
			UnaryOperatorToken p = new UnaryOperatorToken(this, (byte) 20);
			p.setOperand(t);
			t = p;
		}
		return t;
	}

	private FormulaToken parseRange() throws FormulaException {
		FormulaToken left = parsePrimary();
		while (peek(":")) {
			pos++;
			FormulaToken right = parsePrimary();
			Range2 a = areaOf(left), b = areaOf(right);
			// Two references on one sheet, with no space before the right, merge into an area from
			// the left's first corner to the right's last: A1:B2:C3 becomes A1:C3.
			if (a != null && b != null && ixtiOf(left) == ixtiOf(right) && right.prefix == null) {
				Range2 r = new Range2(!a.isRowStartFree(), a.firstRow, !a.isColStartFree(), a.firstCol,
						!b.isRowEndFree(), b.lastRow, !b.isColEndFree(), b.lastCol);
				AreaToken t = new AreaToken(this, r, ixtiOf(left));
				t.prefix = left.prefix;
				left = t;
			} else
				left = binary((byte) 17, left, right, null);
		}
		return left;
	}

	private static Range2 areaOf(FormulaToken t) {
		if (t instanceof AreaToken)
			return ((AreaToken) t).area;
		// Sheet-qualified cells give null here, so parseRange never merges them.
		if (t instanceof CellReferenceToken && !(t instanceof SharedAreaToken)) {
			CellReferenceToken c = (CellReferenceToken) t;
			return new Range2(!c.rowRelative, c.row, !c.columnRelative, c.column);
		}
		return null;
	}

	private static int ixtiOf(FormulaToken t) {
		return t instanceof AreaToken ? ((AreaToken) t).ixti : -1;
	}

	private FormulaToken parsePrimary() throws FormulaException {
		OperandToken sp = skipSpaces();
		FormulaToken t = parseOperand();
		if (sp != null)
			t.prefix = sp;
		return t;
	}

	private FormulaToken parseOperand() throws FormulaException {
		if (pos >= text.length())
			throw error("Operand expected");
		char c = text.charAt(pos);
		// Parentheses become a code-21 token so they are written back; spaces before ')' are
		// skipped and not kept.
		if (c == '(') {
			pos++;
			TernaryOperatorToken t = new TernaryOperatorToken(this, (byte) 21);
			t.setOperand(parseComparison());
			skipSpaces();
			expect(')');
			return t;
		}
		if (c == '"') {
			StringBuilder sb = new StringBuilder();
			for (pos++;; pos++) {
				if (pos >= text.length())
					throw error("Unterminated text");
				if (text.charAt(pos) == '"') {
					// A doubled quote is one quote: pos steps onto the second, which is appended,
					// so "a""b" yields a"b.
					if (!peek("\"\"", pos)) {
						pos++;
						return new StringToken(this, sb.toString());
					}
					pos++;
				}
				sb.append(text.charAt(pos));
			}
		}
		if (c == '#') {
			for (int i = 0; i < FormulaError.ERROR_CODES.length; i++) {
				String e = new String(FormulaErrorTexts.ERROR_TEXTS[i]);
				// Texts are tried case-insensitively in table order and the first match wins; its
				// index is the error token's value.
				if (text.regionMatches(true, pos, e, 0, e.length())) {
					pos += e.length();
					return new ErrorCodeToken(this, (byte) i);
				}
			}
			throw error("Unknown error value");
		}
		if (Character.isDigit(c) || c == '.') {
			// Tried as a reference first, since whole rows such as 1:3 begin with digits; a lone
			// 12 fails there and reads as a number.
			FormulaToken ref = parseReference(-1);
			if (ref != null)
				return ref;
			int start = pos;
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
				pos++;
			// The exponent counts only if digits follow: "2E" stops at 2, leaving E to fail as
			// leftover text.
			if (pos < text.length() && (text.charAt(pos) == 'E' || text.charAt(pos) == 'e')) {
				int e = pos++;
				if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-'))
					pos++;
				if (pos < text.length() && Character.isDigit(text.charAt(pos))) {
					while (pos < text.length() && Character.isDigit(text.charAt(pos)))
						pos++;
				} else
					pos = e;
			}
			double v;
			try {
				v = Double.parseDouble(text.substring(start, pos));
			} catch (NumberFormatException e) {
				throw error("Bad number");
			}
			// Whole numbers 0 to 65535 become IntegerTokens, so 3 does but 3.5 and 70000 do not; a
			// sign is always a separate token.
			return v == (int) v && v >= 0 && v <= 65535 ? new IntegerToken(this, (int) v) : new NumberToken(this, v);
		}
		int ixti = -1;
		int mark = pos;
		String sheet = null;
		// Inside quotes '' is one quote, and '!' must follow directly.
		if (c == '\'') {
			StringBuilder sb = new StringBuilder();
			for (pos++; pos < text.length(); pos++) {
				if (text.charAt(pos) == '\'') {
					if (!peek("''", pos)) {
						pos++;
						break;
					}
					pos++;
				}
				sb.append(text.charAt(pos));
			}
			sheet = sb.toString();
			if (!peek("!"))
				throw error("'!' expected");
		} else {
			String word = word();
			if (word.isEmpty() && c != '$')
				throw error("Unexpected '" + c + "'");
			// A word before '!' is a sheet; otherwise pos goes back and the word is reread below.
			if (peek("!"))
				sheet = word;
			else
				pos = mark;
		}
		if (sheet != null) {
			pos++;
			int si = book.findSheetIndex(sheet);
			if (si < 0)
				throw error("Unknown sheet " + sheet);
			// The sheet becomes an extern-sheet entry spanning only itself, and only a reference
			// may follow.
			ixti = book.resolveIndex(si, si);
			FormulaToken ref = parseReference(ixti);
			if (ref == null)
				throw error("Reference expected");
			return ref;
		}
		FormulaToken ref = parseReference(-1);
		if (ref != null)
			return ref;
		String word = word();
		// A call needs '(' directly after the name; with a space between, the word is taken as a
		// name.
		if (peek("("))
			return parseFunction(word);
		String up = word.toUpperCase(Locale.US);
		if (up.equals(BooleanText.getTrueText()) || up.equals(BooleanText.getFalseText()))
			return new BooleanToken(this, up.equals(BooleanText.getTrueText()));
		// Any other word is a defined name; its existence is not checked here.
		return new NameReferenceToken(this, word);
	}

	private boolean peek(String s, int at) {
		return text.startsWith(s, at);
	}

	private void expect(char ch) throws FormulaException {
		if (pos >= text.length() || text.charAt(pos) != ch)
			throw error("'" + ch + "' expected");
		pos++;
	}

	private String word() {
		int start = pos;
		while (pos < text.length()) {
			char ch = text.charAt(pos);
			if (!(Character.isLetterOrDigit(ch) || ch == '_' || ch == '.' || ch == '\\'))
				break;
			pos++;
		}
		return text.substring(start, pos);
	}

	/** A cell, area, whole-column or whole-row reference at pos, or null with pos unchanged. */
	private FormulaToken parseReference(int ixti) {
		int mark = pos;
		int[] a = cellPart(), b = null;
		// Both parts must lack the same pieces: in A:1 a column meets a row, so the second part is
		// dropped.
		if (a != null && peek(":")) {
			pos++;
			b = cellPart();
			if (b == null || (a[0] < 0) != (b[0] < 0) || (a[2] < 0) != (b[2] < 0))
				b = null;
		}
		// A lone column or row is no reference, nor is a match followed by a letter, digit, '_' or
		// '(': LOG10( reads LOG and 10, fails here and stays a function.
		if (a == null || (a[0] < 0 || a[2] < 0) && b == null || followsName()) {
			pos = mark;
			return null;
		}
		int maxRow = book.getMaxRow(), maxCol = book.getMaxColumn();
		if (b == null) {
			if (a[0] > maxRow || a[2] > maxCol) {
				pos = mark;
				return null;
			}
			// Single cells get relative flags, true where no '$' was typed; with a sheet the cell
			// becomes a SharedAreaToken carrying ixti.
			return ixti < 0 ? new CellReferenceToken(this, a[0], a[1] == 0, a[2], a[3] == 0)
					: new SharedAreaToken(this, ixti, a[0], a[1] == 0, a[2], a[3] == 0);
		}
		if (a[0] < 0) { // whole columns
			// A:C spans rows 0 to getMaxRow(), and those filled-in bounds are marked absolute.
			a[0] = 0;
			b[0] = maxRow;
			a[1] = b[1] = 1;
		}
		if (a[2] < 0) { // whole rows
			a[2] = 0;
			b[2] = maxCol;
			a[3] = b[3] = 1;
		}
		if (a[0] > maxRow || b[0] > maxRow || a[2] > maxCol || b[2] > maxCol) {
			pos = mark;
			return null;
		}
		Range2 r = new Range2(a[1] == 1, a[0], a[3] == 1, a[2], b[1] == 1, b[0], b[3] == 1, b[2]);
		return new AreaToken(this, r, ixti);
	}

	private boolean followsName() {
		return pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_'
				|| text.charAt(pos) == '(');
	}

	private boolean consume(char ch) {
		if (pos < text.length() && text.charAt(pos) == ch) {
			pos++;
			return true;
		}
		return false;
	}

	/** {row, rowAbsolute, col, colAbsolute}; row or col is -1 when absent. */
	private int[] cellPart() {
		int start = pos;
		int[] r = { -1, 0, -1, 0 };
		boolean dollar = consume('$');
		int col = 0, letters = 0;
		while (pos < text.length() && letters < 3 && Character.toUpperCase(text.charAt(pos)) >= 'A'
				&& Character.toUpperCase(text.charAt(pos)) <= 'Z') {
			// Base-26 with A as 1, at most three letters: AB is 1*26 + 2 = 28, stored as column
			// 27.
			col = col * 26 + Character.toUpperCase(text.charAt(pos++)) - 'A' + 1;
			letters++;
		}
		if (letters > 0) {
			r[2] = col - 1;
			r[3] = dollar ? 1 : 0;
			dollar = consume('$');
		}
		int row = 0, digits = 0;
		while (pos < text.length() && Character.isDigit(text.charAt(pos)) && digits < 8) {
			row = row * 10 + text.charAt(pos++) - '0';
			digits++;
		}
		if (digits > 0) {
			r[0] = row - 1;
			r[1] = dollar ? 1 : 0;
		}
		// Fails with pos restored when nothing was read, the row is 0, or '$' has nothing after
		// it: A0 and A$ give null.
		if (letters == 0 && digits == 0 || digits > 0 && row == 0 || digits == 0 && dollar) {
			pos = start;
			return null;
		}
		return r;
	}

	private FormulaToken parseFunction(String name) throws FormulaException {
		FunctionInfo info = FunctionRegistry.find(name);
		if (info == null)
			throw error("Unknown function " + name);
		pos++;
		ArrayList args = new ArrayList();
		skipSpaces();
		if (!peek(")")) {
			for (;;) {
				int mark = pos;
				skipSpaces();
				// An empty slot before ',' or ')' is a missing argument, so F(1,,2) has three
				// arguments and F() none.
				if (peek(",") || peek(")")) {
					args.add(new MissingArgToken(this, (byte) 0));
				} else {
					pos = mark;
					args.add(parseComparison());
				}
				skipSpaces();
				if (!peek(","))
					break;
				pos++;
			}
		}
		expect(')');
		if (args.size() < info.minArgs || args.size() > info.maxArgs)
			throw error("Wrong number of arguments for " + info.getName());
		// Only non-fixed functions record the count, in a VariableArgFunctionToken; as a
		// FunctionToken it still sets the format type in parse.
		FunctionToken t = info.isFixed() ? new FunctionToken(this, info.index, info)
				: new VariableArgFunctionToken(this, info.index, info, args.size());
		t.setArguments(args);
		return t;
	}
}
