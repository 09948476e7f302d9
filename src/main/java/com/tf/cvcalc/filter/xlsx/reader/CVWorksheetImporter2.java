/*
 * Streams a worksheet part through tag actions that track the current row and column and a pooled
 * cell object. Each cell is stored when its c element closes, and the comments and VML parts tied
 * to the sheet are read afterwards. Cell text and formula text share one buffer, which can be
 * handed from one sheet importer to the next. The shared map keeps each shared formula group's
 * first parsed tokens for the cells that follow it.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.util.CVFilterUtility;
import com.tf.drawing.FillFormat;
import com.tf.drawing.openxml.vml.im.types.ST_ColorType;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RowData;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.formula.FormulaErrorCodes;
import com.tf.spreadsheet.doc.formula.FormulaShifter;
import com.seltatec.io.BinaryInput;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a worksheet part's cells, merged ranges, column widths, row heights and comments. A cell's value is
 * typed by its t attribute (s shared string, str and inlineStr text, b boolean, e error, else a
 * number); a formula is stored with that value as its cached result. A shared formula's other cells
 * move the first cell's tokens to where they stand.
 */
public class CVWorksheetImporter2 extends CVSheetImporter {
	/**
	 * The v, t and f actions share this buffer, and each clears it at its start, so it holds only
	 * one element's text at a time.
	 */
	private StringBuilder text;
	/**
	 * Taken from CVWorksheetImporter2$Cell's pool when a c starts. It is null outside a c element.
	 */
	private CVWorksheetImporter2$Cell cell;
	/**
	 * Both are zero-based. row starts at -1 so a first row without r becomes 0, and col is reset
	 * to -1 at each row so a cell without r gets the next column.
	 */
	private int row = -1, col;
	/**
	 * Keyed by the f element's si value, each entry holds the master cell's tokens, row and
	 * column.
	 */
	private final Map<String, Object[]> shared = new HashMap<String, Object[]>();

	public CVWorksheetImporter2(XMLPartImporter parent, PartSource ps, String name, BinaryInput bin)
			throws PartNotFoundException {
		super(parent, ps, name, bin);
	}

	/** The text buffer of the cells; one is shared by the worksheet importers of a book in turn. */
	public void initBuffers() {
		text = new StringBuilder();
	}

	/**
	 * Takes over the previous importer's buffer. It must run before initTagActions, or a new
	 * buffer is made instead.
	 */
	public void recycleBuffers(CVWorksheetImporter2 previous) {
		text = previous.text;
	}

	/**
	 * Drops the buffer and empties the class-wide cell cache, so run it after the book's last
	 * sheet.
	 */
	public void disposeBuffers() {
		text = null;
		CVWorksheetImporter2$Cell.clearCache();
	}

	/**
	 * Comments are read after the sheet so their anchors resolve against the row heights and
	 * column widths just read. The result reflects only the sheet part.
	 */
	public boolean doImport() {
		boolean done = super.doImport();
		readComments();
		return done;
	}

	/**
	 * Reads the sheet's comments part: each comment's cell, author and text, with the anchor,
	 * visibility and fill colour of its note shape from the sheet's VML drawing.
	 */
	private void readComments() {
		Workbook book = sheet.getWorkbook();
		final XMLPartImporter comments = getPartImporter(book, XlsxConstants.TYPE_COMMENTS, sheet);
		// The VML drawing is looked up only when a comments part exists, since notes only dress
		// comments.
		XMLPartImporter vml = comments == null ? null : getPartImporter(book, XlsxConstants.TYPE_VMLDRAWING, sheet);
		// The key puts the row in the high 32 bits and the column in the low, so row 3, column 2
		// gives 0x0000000300000002. Each value is {bounds, visible flag, fill string}.
		final Map<Long, Object[]> notes = new HashMap<Long, Object[]>();
		if (vml != null) {
			TagAction read = new TagAction() {
				final StringBuilder chars = new StringBuilder();
				Object[] note;
				int row, col;
				String fill;

				public void start(String name, Attributes a) {
					// chars is cleared at every start, so at an element's end it holds only the
					// text after its last child began. For Anchor, Row and Column that is all of
					// their text.
					chars.setLength(0);
					if (name.equals("shape")) {
						// The shape's fillcolor is kept until its ClientData begins, so each note
						// records its own shape's fill.
						fill = a.getValue("fillcolor");
					} else if (name.equals("ClientData")) {
						// A ClientData that is not a Note sets note to null, and every end is
						// ignored until the next ClientData.
						note = "Note".equals(a.getValue("ObjectType")) ? new Object[] { null, Boolean.FALSE, fill } : null;
					} else if (name.equals("Visible") && note != null) {
						// The Visible element's presence alone marks the note as shown.
						note[1] = Boolean.TRUE;
					}
				}

				public void characters(char[] ch, int start, int length) {
					chars.append(ch, start, length);
				}

				public void end(String name) {
					String v = chars.toString().trim();
					if (note == null) {
						return;
					} else if (name.equals("Anchor")) {
						// Split on commas with any spaces, Anchor gives the left column and
						// offset, top row and offset, right column and offset, and bottom row and
						// offset.
						String[] p = v.split(" *, *");
						int[] from = new int[2], to = new int[2], top = new int[2], bottom = new int[2];
						BoundsRect.toColumnPosition(sheet, 1, Integer.parseInt(p[0]), Integer.parseInt(p[1]), from);
						BoundsRect.toRowPosition(sheet, 1, Integer.parseInt(p[2]), Integer.parseInt(p[3]), top);
						BoundsRect.toColumnPosition(sheet, 1, Integer.parseInt(p[4]), Integer.parseInt(p[5]), to);
						BoundsRect.toRowPosition(sheet, 1, Integer.parseInt(p[6]), Integer.parseInt(p[7]), bottom);
						note[0] = new ShapeBounds(top[0], top[1], from[0], from[1], bottom[0], bottom[1], to[0], to[1]);
					} else if (name.equals("Row")) {
						row = Integer.parseInt(v);
					} else if (name.equals("Column")) {
						col = Integer.parseInt(v);
					} else if (name.equals("ClientData")) {
						// Row and Column come before the ClientData end, so the key uses this
						// note's own cell.
						notes.put((long) row << 32 | col, note);
						note = null;
					}
				}
			};
			for (String tag : "shape ClientData Anchor Row Column Visible".split(" ")) {
				vml.actions.put(tag, read);
			}
			// The VML pass runs first so notes is complete before any comment looks up its cell.
			vml.doImport();
		}
		if (comments != null) {
			TagAction read = new TagAction() {
				final List<String> authors = new ArrayList<String>();
				final StringBuilder chars = new StringBuilder();
				boolean text;
				int[] cell;
				String author;

				public void start(String name, Attributes a) {
					if (name.equals("author") || name.equals("comment")) {
						chars.setLength(0);
					}
					if (name.equals("comment")) {
						cell = position(a.getValue("ref"));
						// authorId indexes authors in the order the author elements were read.
						author = authors.get(XlsxReadUtil.parseInt(a.getValue("authorId")));
					}
					// text is set by every start, so only t and author text is kept, and all t
					// runs of one comment append into one string.
					text = name.equals("t") || name.equals("author");
				}

				public void characters(char[] ch, int start, int length) {
					if (text) {
						chars.append(ch, start, length);
					}
				}

				public void end(String name) {
					text = false;
					if (name.equals("author")) {
						authors.add(chars.toString());
					} else if (name.equals("comment")) {
						// A comment with no matching note is added hidden and with null bounds.
						Object[] note = notes.get((long) cell[0] << 32 | cell[1]);
						CellComment comment = CVFilterUtility.addComment((CVSheet) sheet, cell[0], cell[1], author, chars.toString(),
								note != null && (Boolean) note[1], note == null ? null : (ShapeBounds) note[0]);
						if (note != null && note[2] != null) {
							FillFormat fill = new FillFormat();
							fill.setFilled(true);
							// A fill string that ST_ColorType cannot parse is logged, and the
							// comment stays without that fill.
							try {
								fill.setFillColor(ST_ColorType.parse((String) note[2]));
								comment.shape.setFillFormat(fill);
							} catch (SAXException e) {
								TFLog.warn(TFLog.Category.CALC, e.getMessage());
							}
						}
					}
				}
			};
			for (String tag : "author comment t".split(" ")) {
				// The actions go into the part's map before doImport walks the part with them.
				comments.actions.put(tag, read);
			}
			comments.doImport();
		}
	}

	protected void initTagActions() {
		super.initTagActions();
		// If neither initBuffers nor recycleBuffers ran beforehand, a fresh buffer is made here.
		if (text == null) {
			initBuffers();
		}
		actions.put("row", new TagAction() {
			public void start(String name, Attributes a) {
				// r is one-based, so r="5" gives row 4. Without r, the row follows the previous
				// one.
				row = a.getValue("r") == null ? row + 1 : XlsxReadUtil.parseInt(a.getValue("r")) - 1;
				col = -1;
				// Only rows with a height or a hidden flag get a RowData, and other rows only move
				// the counter.
				if (a.getValue("ht") != null || XlsxReadUtil.isTrue(a.getValue("hidden"))) {
					RowData data = sheet.getOrCreateRow(row);
					boolean custom = XlsxReadUtil.isTrue(a.getValue("customHeight"));
					// A hidden row without ht keeps the sheet's base height. twips turns points
					// into twentieths, so 15 gives 300.
					data.setRowHeight(a.getValue("ht") == null ? sheet.getBaseRowHeight() : twips(a.getValue("ht")), custom);
					data.setHidden(XlsxReadUtil.isTrue(a.getValue("hidden")));
				}
			}
		});
		actions.put("sheetFormatPr", new TagAction() {
			public void start(String name, Attributes a) {
				if (a.getValue("defaultRowHeight") != null) {
					sheet.setBaseRowHeight(twips(a.getValue("defaultRowHeight")));
				}
				if (a.getValue("defaultColWidth") != null) {
					// The width in characters is scaled by 256, so 8.43 gives about 2158.
					sheet.getFormatCache().setDefaultWidth(Double.parseDouble(a.getValue("defaultColWidth")) * 256);
				}
			}
		});
		actions.put("col", new TagAction() {
			public void start(String name, Attributes a) {
				String width = a.getValue("width"), style = a.getValue("style");
				// min and max are one-based and inclusive, and max is capped at the sheet's last
				// column. A missing width falls back to the default from sheetFormatPr, so that
				// tag must already have been read. The short cast truncates, so 9.140625 gives
				// 2340.
				OutlineRange columns = new OutlineRange(XlsxReadUtil.parseInt(a.getValue("min")) - 1,
						Math.min(XlsxReadUtil.parseInt(a.getValue("max")) - 1, sheet.getMaxColumn()),
						(short) (width == null ? sheet.getFormatCache().getDefaultWidth() : Double.parseDouble(width) * 256),
						(short) (style == null ? 0 : XlsxReadUtil.parseInt(style)));
				columns.setHidden(XlsxReadUtil.isTrue(a.getValue("hidden")));
				columns.setLevel((byte) (a.getValue("outlineLevel") == null ? 0 : XlsxReadUtil.parseInt(a.getValue("outlineLevel"))));
				columns.setCollapsed(XlsxReadUtil.isTrue(a.getValue("collapsed")));
				sheet.getFormatCache().putColInfo(columns);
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
					// Column letters are read as base 26 with A as 1. "AB12" gives 1*26+2 = 28,
					// which is column 27 and row 11.
					for (; Character.isLetter(ref.charAt(i)); i++) {
						c = c * 26 + Character.toUpperCase(ref.charAt(i)) - 'A' + 1;
					}
					cell.col = c - 1;
					cell.row = Integer.parseInt(ref.substring(i)) - 1;
				}
				// Remembered so a following cell without r lands in the next column.
				col = cell.col;
				cell.dataType = a.getValue("t");
				// s is the style index, and it is 0 when absent.
				cell.xfIndex = (short) (a.getValue("s") == null ? 0 : XlsxReadUtil.parseInt(a.getValue("s")));
			}

			public void end(String name) {
				storeCell(cell);
				// After storing, the cell goes back to the pool, and nulling it makes the value
				// action drop any text outside a c.
				cell.release();
				cell = null;
			}
		});
		// One action serves both v and t: v holds a value or a formula's cached result, and t
		// holds an inline string's text.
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
				// A t of "shared" marks a member of a shared formula group. sstIndex keeps that
				// group's si number, or -1 when there is none.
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
				// A ref without a colon uses the same cell for both ends. "B2:C4" gives rows 1 to
				// 3 and columns 1 to 2.
				int[] first = position(ends[0]), last = position(ends[ends.length - 1]);
				sheet.getMergedRanges().add(new Range2(first[0], first[1], last[0], last[1]));
			}
		});
	}

	/** Twips of a height in points. */
	private static short twips(String points) {
		return (short) Math.round(Double.parseDouble(points) * 20);
	}

	/**
	 * Returns {row, col}, zero-based, reading letters the same way the c action reads r.
	 */
	private static int[] position(String ref) {
		int i = 0, c = 0;
		for (; Character.isLetter(ref.charAt(i)); i++) {
			c = c * 26 + Character.toUpperCase(ref.charAt(i)) - 'A' + 1;
		}
		return new int[] { Integer.parseInt(ref.substring(i)) - 1, c - 1 };
	}

	private void storeCell(CVWorksheetImporter2$Cell c) {
		Workbook book = sheet.getWorkbook();
		// A missing t means a number.
		String type = c.dataType == null ? "n" : c.dataType;
		// an empty number (<v></v>, as some writers leave a formula's) is no value
		String v = type.equals("n") && "".equals(c.cellValue) ? null : c.cellValue;
		// Tokens are null when parsing fails or a shared formula's group is unknown. Such a cell
		// falls through to the plain value branches and keeps its cached result as a constant.
		byte[] tokens = c.isFormula ? formulaTokens(book, c) : null;
		if (tokens != null) {
			// The cached result is packed into one long. Numbers use their double bits, a boolean
			// sets bit 16 for true, an error puts its code in bits 16 to 23, and the other cases
			// use fixed patterns. A str result with text goes to setCellText instead.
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
			// An empty cell is kept only when its style is not the default.
			if (c.xfIndex != 0) {
				sheet.setCellStyleIndex(c.row, c.col, c.xfIndex);
			}
		} else if (type.equals("s")) {
			// The v of an s cell is already the shared string index.
			sheet.setCellString(c.row, c.col, XlsxReadUtil.parseInt(v), c.xfIndex);
		} else if (type.equals("str") || type.equals("inlineStr")) {
			// Literal text is added to the book's shared strings, and the cell keeps the returned
			// index.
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
			// A shared formula cell with no text of its own borrows its group's first tokens.
			if ("shared".equals(c.refRangeType) && (c.formula == null || c.formula.length() == 0)) {
				Object[] first = shared.get(key);
				if (first == null) {
					return null;
				}
				// Cloned so that shifting leaves the master's tokens intact for later cells.
				byte[] tokens = ((byte[]) first[0]).clone();
				// Shifted by the distance from the master. With the master at B2 (row 1, col 1)
				// and the cell at D5 (row 4, col 3), references move 2 columns and 3 rows.
				FormulaShifter.adjustFormula(book, tokens, (Integer) first[2], (Integer) first[1], c.col - (Integer) first[2],
						c.row - (Integer) first[1], false);
				return tokens;
			}
			byte[] tokens = book.getFormulaEngine().getParser().parse(c.formula, sheet.getSheetIndex(), true);
			// The cell that carries the text becomes the group's master, and a later cell with the
			// same si and its own text replaces it.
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
