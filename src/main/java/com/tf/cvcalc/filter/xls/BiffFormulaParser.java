/*
 * Converts a formula's BIFF8 token bytes into the book's own token bytes by a round trip through
 * text: POI decodes the tokens, this class answers POI's questions about sheets and names while
 * FormulaRenderer writes the formula string, and the book's parser reads that string back against
 * sheetIndex. The loader fills externSheets and names as it reads EXTERNSHEET and NAME records,
 * and sets sheetIndex when a sheet starts. Both lists must therefore be complete before any
 * formula that points into them is converted. Tokens with cell offsets are either placed at one
 * cell through convert, or turned into the book's N references by parse and toOffsets.
 */
package com.tf.cvcalc.filter.xls;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.formula.FormulaShifter;
import com.tf.spreadsheet.doc.formula.FormulaStream;
import com.tf.spreadsheet.doc.formula.PtgType;

import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.formula.EvaluationWorkbook;
import org.apache.poi.ss.formula.FormulaRenderer;
import org.apache.poi.ss.formula.FormulaRenderingWorkbook;
import org.apache.poi.ss.formula.SharedFormula;
import org.apache.poi.ss.formula.ptg.AreaNPtg;
import org.apache.poi.ss.formula.ptg.ExpPtg;
import org.apache.poi.ss.formula.ptg.NamePtg;
import org.apache.poi.ss.formula.ptg.NameXPtg;
import org.apache.poi.ss.formula.ptg.Ptg;
import org.apache.poi.ss.formula.ptg.RefNPtg;
import org.apache.poi.util.LittleEndianByteArrayInputStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the BIFF8 tokens of a formula into the book's tokens: POI reads them and writes the
 * formula's text, which the book's parser reads. 3-D references find their sheets through the
 * EXTERNSHEET entries, names through the NAME records.
 */
public class BiffFormulaParser implements FormulaRenderingWorkbook {
	private final Workbook book;
	/** First and last sheet of each EXTERNSHEET entry, -1 for another book. */
	final List<int[]> externSheets = new ArrayList<int[]>();
	/**
	 * Name texts in NAME record order; getNameText looks a NamePtg's index up here, so the order
	 * must match the file's.
	 */
	final List<String> names = new ArrayList<String>();
	/**
	 * Sheet that the book's parser reads converted formulas against; the loader sets it when a
	 * sheet's cells start.
	 */
	int sheetIndex;

	public BiffFormulaParser(Workbook book) {
		this.book = book;
	}

	/**
	 * The tokens of the formula whose length (2 bytes) is at offset; null when they can't be read. A
	 * shared formula's references keep their offsets from the cell, as the book's N references, for
	 * FormulaShifter.relocateFormula to place at each cell.
	 */
	public byte[] parse(byte[] record, int offset, int recordLength) {
		Ptg[] ptgs = read(record, offset);
		// A RefN or AreaN token means the references hold offsets from a cell rather than fixed
		// cells.
		for (Ptg p : ptgs) {
			if (p instanceof RefNPtg || p instanceof AreaNPtg) {
				// Placing the tokens at A1 (row 0, col 0) makes each reference's cell equal its
				// offset, e.g. an offset of one row down renders as A2, at row index 1; toOffsets
				// then marks these references as N references, so the cell numbers are read as
				// offsets again.
				return toOffsets(convert(ptgs, 0, 0));
			}
		}
		// A row of -1 makes convert skip the shared-formula placement.
		return convert(ptgs, -1, -1);
	}

	/** Turns the references of formula bytes into N references; the offsets wrap as BIFF8 keeps them. */
	private byte[] toOffsets(byte[] code) {
		FormulaStream s = new FormulaStream(book, code);
		// The first two bytes hold the token length, so end counts them too: a length of 11 gives
		// end 13. A null code from a failed convert gives end 0, so the loop doesn't run and null
		// is returned.
		for (int end = code == null ? 0 : s.readShort() + 2; s.position < end;) {
			byte c = s.readByte();
			// area is 1 for the area kinds, so the skip below covers a reference's 8 bytes or an
			// area's 16.
			int base = PtgType.base(c), area = base == PtgType.AREA || base == PtgType.AREA_ERR ? 1 : 0;
			// The byte is rewritten in place through the stream's position, moved by the distance
			// REF_N - REF; error references keep their kind.
			if (base == PtgType.REF || base == PtgType.AREA) {
				code[s.position - 1] = (byte) (c + PtgType.REF_N - PtgType.REF);
			}
			// Each token's operands are skipped so that the next byte read is always a token; a
			// name's operand is a 2-byte index.
			if (base == PtgType.NAME) {
				s.skip(2);
			} else if (base == PtgType.REF || base == PtgType.REF_ERR || area == 1) {
				s.skip(8 + 8 * area);
			} else if (base == PtgType.REF_3D || base == PtgType.REF_ERR_3D || base == PtgType.AREA_3D || base == PtgType.AREA_ERR_3D) {
				s.skip(base == PtgType.REF_3D || base == PtgType.REF_ERR_3D ? 10 : 18);
			} else {
				// FormulaShifter knows the operand size of every other token.
				FormulaShifter.skipOperand(s, c);
			}
		}
		return code;
	}

	static Ptg[] read(byte[] record, int offset) {
		// cce is the unsigned little-endian 16-bit byte count of the tokens, which start right
		// after it.
		int cce = (record[offset] & 0xff) | (record[offset + 1] & 0xff) << 8;
		return Ptg.readTokens(cce, new LittleEndianByteArrayInputStream(record, offset + 2));
	}

	/** The book's tokens of POI's tokens; a shared formula's tokens are placed at row and col. */
	byte[] convert(Ptg[] ptgs, int row, int col) {
		try {
			// A negative row marks a formula that needs no placing; otherwise POI turns RefN/AreaN
			// offsets into plain references at row and col, e.g. an offset of +1 row at row 4
			// becomes row 5.
			if (row >= 0) {
				ptgs = new SharedFormula(SpreadsheetVersion.EXCEL97).convertSharedFormulas(ptgs, row, col);
			}
			return book.getFormulaEngine().getParser().parse(FormulaRenderer.toFormulaString(this, ptgs), sheetIndex, true);
		} catch (Exception e) {
			// Any failure, POI's or the parser's, gives null, which callers treat as a formula the
			// book can't read.
			TFLog.warn(TFLog.Category.FILTER, "formula not read", e);
			return null;
		}
	}

	static boolean isShared(Ptg[] ptgs) {
		// An empty token list is never shared.
		return ptgs.length > 0 && ptgs[0] instanceof ExpPtg;
	}

	private String sheetName(int sheet) {
		// A sheet number outside the book, such as -1 for another book's sheet, renders as #REF.
		String name = sheet >= 0 && sheet < book.getSheetCount() ? book.getSheet(sheet).getSheetName() : "#REF";
		// A name of letters, digits, _ and . that starts with a letter or _ is written bare; any
		// other is quoted with its single quotes doubled, e.g. Q1 Plan becomes 'Q1 Plan'.
		return name.matches("[A-Za-z_][A-Za-z0-9_.]*") ? name : "'" + name.replace("'", "''") + "'";
	}

	public EvaluationWorkbook.ExternalSheet getExternalSheet(int externSheetIndex) {
		// With null here, POI renders 3-D references through the two sheet-name methods below.
		return null;
	}

	public String getSheetFirstNameByExternSheet(int externSheetIndex) {
		return sheetName(externSheets.get(externSheetIndex)[0]);
	}

	public String getSheetLastNameByExternSheet(int externSheetIndex) {
		return sheetName(externSheets.get(externSheetIndex)[1]);
	}

	public String resolveNameXText(NameXPtg ptg) {
		return "#NAME?";
	}

	public String getNameText(NamePtg ptg) {
		return names.get(ptg.getIndex());
	}
}
