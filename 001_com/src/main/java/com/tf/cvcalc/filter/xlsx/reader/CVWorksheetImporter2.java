package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.formula.FormulaErrorCodes;
import com.tf.spreadsheet.doc.formula.FormulaShifter;
import com.seltatec.io.BinaryInput;

import org.xml.sax.Attributes;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a worksheet part's cells and merged ranges. A cell's value is typed by its t attribute
 * (s shared string, str and inlineStr text, b boolean, e error, else a number); a formula is stored
 * with that value as its cached result. A shared formula's other cells move the first cell's
 * tokens to where they stand.
 */
public class CVWorksheetImporter2 extends CVSheetImporter {
	private StringBuilder text;
	private CVWorksheetImporter2$Cell cell;
	private int row, col;
	private final Map<String, Object[]> shared = new HashMap<String, Object[]>();

	public CVWorksheetImporter2(XMLPartImporter parent, PartSource ps, String name, BinaryInput bin)
			throws PartNotFoundException {
		super(parent, ps, name, bin);
	}

	/** The text buffer of the cells; one is shared by the worksheet importers of a book in turn. */
	public void initBuffers() {
		text = new StringBuilder();
	}

	public void recycleBuffers(CVWorksheetImporter2 previous) {
		text = previous.text;
	}

	public void disposeBuffers() {
		text = null;
		CVWorksheetImporter2$Cell.clearCache();
	}

	protected void initTagActions() {
		super.initTagActions();
		if (text == null) {
			initBuffers();
		}
		actions.put("row", new TagAction() {
			public void start(String name, Attributes a) {
				row = a.getValue("r") == null ? row + 1 : XlsxReadUtil.parseInt(a.getValue("r")) - 1;
				col = -1;
			}
		});
		actions.put("c", new TagAction() {
			public void start(String name, Attributes a) {
				cell = CVWorksheetImporter2$Cell.obtain();
				String ref = a.getValue("r");
				if (ref == null) {
					cell.row = row;
					cell.col = col + 1;
				} else {
					int i = 0, c = 0;
					for (; Character.isLetter(ref.charAt(i)); i++) {
						c = c * 26 + Character.toUpperCase(ref.charAt(i)) - 'A' + 1;
					}
					cell.col = c - 1;
					cell.row = Integer.parseInt(ref.substring(i)) - 1;
				}
				col = cell.col;
				cell.dataType = a.getValue("t");
				cell.xfIndex = (short) (a.getValue("s") == null ? 0 : XlsxReadUtil.parseInt(a.getValue("s")));
			}

			public void end(String name) {
				storeCell(cell);
				cell.release();
				cell = null;
			}
		});
		TagAction value = new TagAction() {
			public void start(String name, Attributes a) {
				text.setLength(0);
			}

			public void characters(char[] ch, int start, int length) {
				text.append(ch, start, length);
			}

			public void end(String name) {
				if (cell != null) {
					cell.cellValue = text.toString();
				}
			}
		};
		actions.put("v", value);
		actions.put("t", value);
		actions.put("f", new TagAction() {
			public void start(String name, Attributes a) {
				text.setLength(0);
				cell.isFormula = true;
				cell.refRangeType = a.getValue("t");
				cell.sstIndex = a.getValue("si") == null ? -1 : XlsxReadUtil.parseInt(a.getValue("si"));
			}

			public void characters(char[] ch, int start, int length) {
				text.append(ch, start, length);
			}

			public void end(String name) {
				cell.formula = text.toString();
			}
		});
		actions.put("mergeCell", new TagAction() {
			public void start(String name, Attributes a) {
				String[] ends = a.getValue("ref").split(":");
				int[] first = position(ends[0]), last = position(ends[ends.length - 1]);
				sheet.getMergedRanges().add(new Range2(first[0], first[1], last[0], last[1]));
			}
		});
	}

	private static int[] position(String ref) {
		int i = 0, c = 0;
		for (; Character.isLetter(ref.charAt(i)); i++) {
			c = c * 26 + Character.toUpperCase(ref.charAt(i)) - 'A' + 1;
		}
		return new int[] { Integer.parseInt(ref.substring(i)) - 1, c - 1 };
	}

	private void storeCell(CVWorksheetImporter2$Cell c) {
		Workbook book = sheet.getWorkbook();
		String v = c.cellValue;
		String type = c.dataType == null ? "n" : c.dataType;
		byte[] tokens = c.isFormula ? formulaTokens(book, c) : null;
		if (tokens != null) {
			long packed = v == null ? 0xFFFF000000000003L
					: type.equals("str") ? 0L
					: type.equals("b") ? 0xFFFF000000000001L | (XlsxReadUtil.isTrue(v) ? 0x10000L : 0)
					: type.equals("e") ? 0xFFFF000000000002L | (FormulaErrorCodes.parse(v) & 0xFFL) << 16
					: Double.doubleToLongBits(Double.parseDouble(v));
			if (type.equals("str") && v != null) {
				sheet.setCellText(c.row, c.col, tokens, v, (byte) 0, c.xfIndex);
			} else {
				sheet.setCellData(c.row, c.col, tokens, packed, (byte) 0, c.xfIndex);
			}
		} else if (v == null) {
			if (c.xfIndex != 0) {
				sheet.setCellStyleIndex(c.row, c.col, c.xfIndex);
			}
		} else if (type.equals("s")) {
			sheet.setCellString(c.row, c.col, XlsxReadUtil.parseInt(v), c.xfIndex);
		} else if (type.equals("str") || type.equals("inlineStr")) {
			sheet.setCellString(c.row, c.col, book.addSharedString(v), c.xfIndex);
		} else if (type.equals("b")) {
			sheet.setCellBoolean(c.row, c.col, XlsxReadUtil.isTrue(v), c.xfIndex);
		} else if (type.equals("e")) {
			sheet.setCellByte(c.row, c.col, FormulaErrorCodes.parse(v), c.xfIndex);
		} else {
			sheet.setCellDouble(c.row, c.col, Double.parseDouble(v), c.xfIndex);
		}
	}

	/** The tokens of a cell's formula; a shared formula's other cells move its first cell's. */
	private byte[] formulaTokens(Workbook book, CVWorksheetImporter2$Cell c) {
		try {
			String key = String.valueOf(c.sstIndex);
			if ("shared".equals(c.refRangeType) && (c.formula == null || c.formula.length() == 0)) {
				Object[] first = shared.get(key);
				if (first == null) {
					return null;
				}
				byte[] tokens = ((byte[]) first[0]).clone();
				FormulaShifter.adjustFormula(book, tokens, (Integer) first[2], (Integer) first[1], c.col - (Integer) first[2],
						c.row - (Integer) first[1], false);
				return tokens;
			}
			byte[] tokens = book.getFormulaEngine().getParser().parse(c.formula, sheet.getSheetIndex(), true);
			if ("shared".equals(c.refRangeType)) {
				shared.put(key, new Object[] { tokens, c.row, c.col });
			}
			return tokens;
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.FILTER, "formula not read: " + c.formula, e);
			return null;
		}
	}
}
