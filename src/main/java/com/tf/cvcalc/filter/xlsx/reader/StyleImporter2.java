/*
 * Fills the book's number format map, font table and cell format list as the styles part is
 * parsed. XMLPartImporter makes one TagAction per element name through createTagAction. All of
 * them share this importer's flags, counters and current font or format, which is how an element
 * opened by one action is finished by another.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.seltatec.io.BinaryInput;

import org.xml.sax.Attributes;

import java.util.Arrays;
import java.util.List;

/**
 * Reads the styles part: number formats under their ids, fonts and cell formats (cellXfs) in file
 * order, so that a cell's s attribute is its format's index in the book. The first font and cell
 * format take the place of the book's defaults.
 */
public class StyleImporter2 extends XMLPartImporter {
	private static final List<String> HORIZONTAL = Arrays.asList("general", "left", "center", "right", "fill",
			"justify", "centerContinuous", "distributed");
	private static final List<String> VERTICAL = Arrays.asList("top", "center", "bottom", "justify", "distributed");
	private final Workbook book;
	private boolean cellXfs, inFont, dxfs;
	private int fonts, xfs;
	private FontFormat font;
	private CellFormat format;

	public StyleImporter2(Workbook book, XMLPartImporter parent, PartSource ps, String name, BinaryInput bin)
			throws PartNotFoundException {
		super(parent, ps, name, bin);
		this.book = book;
	}

	protected TagAction createTagAction(String tag) {
		return new TagAction() {
			public void start(String name, Attributes a) {
				// the differential formats of conditional formats are not cell formats
				dxfs |= name.equals("dxfs");
				if (dxfs) {
					return;
				} else if (name.equals("numFmt")) {
					book.numberFormats.put(Integer.parseInt(a.getValue("numFmtId")), a.getValue("formatCode"));
				} else if (name.equals("cellXfs")) {
					cellXfs = true;
				} else if (name.equals("font")) {
					inFont = true;
					// The first font overwrites the book's font 0 rather than being appended;
					// later fonts start fresh at size 220, in twentieths of a point.
					font = fonts == 0 ? book.fontTable.get(0) : new FontFormat("Calibri", 220);
				} else if (inFont) {
					String val = a.getValue("val");
					if (name.equals("b")) {
						font.setBold(val == null || XlsxReadUtil.isTrue(val));
					} else if (name.equals("i")) {
						font.setItalic(val == null || XlsxReadUtil.isTrue(val));
					} else if (name.equals("strike")) {
						font.setStrikeout(val == null || XlsxReadUtil.isTrue(val));
					} else if (name.equals("sz")) {
						// An sz of 10.5 becomes 210 twentieths.
						font.setSize((int) Math.round(Double.parseDouble(val) * 20));
					} else if (name.equals("name")) {
						font.setName(val);
					} else if (name.equals("color") && a.getValue("indexed") != null) {
						font.colorIndex = (short) XlsxReadUtil.parseInt(a.getValue("indexed"));
					}
				} else if (name.equals("xf") && cellXfs) {
					// Only xf elements inside cellXfs get here, so format stays null under
					// cellStyleXfs and their alignment and protection children are skipped.
					format = xfs == 0 ? book.cellFormats.get(0) : new CellFormat();
					format.numberFormatIndex = (short) XlsxReadUtil.parseInt(value(a, "numFmtId"));
					format.fontIndex = (short) XlsxReadUtil.parseInt(value(a, "fontId"));
					// Resets the low seven bits and puts 2, the index of bottom in VERTICAL, in
					// bits 3 to 5. The format is general and bottom until an alignment child says
					// otherwise.
					format.setData(format.getData() & ~0x7FL | 2 << 3);
				} else if (name.equals("alignment") && format != null) {
					int h = Math.max(0, HORIZONTAL.indexOf(a.getValue("horizontal")));
					// A missing or unknown horizontal value gives -1, raised to 0. A missing
					// vertical keeps 2, while an unknown one falls to 0. For example,
					// horizontal="right" and vertical="center" give 3 | 1 << 3 = 11.
					int v = a.getValue("vertical") == null ? 2 : Math.max(0, VERTICAL.indexOf(a.getValue("vertical")));
					format.setData(format.getData() & ~0x3FL | h | v << 3);
					format.setWrapText(XlsxReadUtil.isTrue(a.getValue("wrapText")));
				} else if (name.equals("protection") && format != null) {
					format.setLocked(a.getValue("locked") == null || XlsxReadUtil.isTrue(a.getValue("locked")));
				}
			}

			public void end(String name) {
				if (dxfs) {
					dxfs = !name.equals("dxfs");
				} else if (name.equals("cellXfs")) {
					cellXfs = false;
				} else if (name.equals("font")) {
					inFont = false;
					if (fonts++ > 0) {
						book.fontTable.add(font);
					}
				} else if (name.equals("xf") && format != null) {
					// The first xf already sits at index 0 and is not added again. Clearing format
					// makes later alignment or protection tags outside an xf do nothing.
					if (xfs++ > 0) {
						book.cellFormats.add(format);
					}
					format = null;
				}
			}
		};
	}

	private static String value(Attributes a, String name) {
		return a.getValue(name) == null ? "0" : a.getValue(name);
	}
}
