/*
 * Exports one sheet. doExport first sorts the sheet's comments and shapes into child parts and
 * records the drawing and legacy drawing relationship ids. writeContents then writes the sheet
 * part and refers to those ids at its end. Cells go through writeCell, which sends texts to the
 * workbook's shared strings, so their indexes and counts come from this pass. Pivot tables draw
 * their numbers from the workbook's counter.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.pivot.PivotTable;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.FormatCache;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.PackedValue;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RowData2;
import com.tf.spreadsheet.doc.RowIterator;
import com.tf.spreadsheet.doc.formula.FormulaErrorCodes;
import com.tf.spreadsheet.doc.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * xl/worksheets/sheetN.xml: the view (selected tab, frozen panes), the default and the columns'
 * widths, the default row height, the rows and their cells (values, formulas with their last
 * results, texts through the shared strings), the merged ranges, and the sheet's drawing and
 * comments as child parts.
 */
public class WorksheetExporter extends ParentPartExporter {
	private final WorkbookExporter workbook;
	private final CVSheet sheet;
	private final int number;
	/**
	 * Set by doExport. Either stays null when the sheet has no drawing shapes or no comments, and
	 * the matching element is then left out.
	 */
	private String drawingId, commentsId;

	public WorksheetExporter(WorkbookExporter workbook, CVSheet sheet, int number) {
		super("xl/worksheets");
		this.workbook = workbook;
		this.sheet = sheet;
		this.number = number;
	}

	/** A1-style reference of a cell. */
	public static String ref(int row, int col) {
		String letters = "";
		// Letters are base 26 with no zero digit: col 0 gives A and col 27 gives AB, so ref(2, 27)
		// is AB3.
		for (int c = col + 1; c > 0; c = (c - 1) / 26)
			letters = (char) ('A' + (c - 1) % 26) + letters;
		return letters + (row + 1);
	}

	private static String number(double d) {
		// Whole values below 1e15 in size are written without a fraction, so 3.0 becomes 3. Other
		// values use Double.toString, so 2.5 stays 2.5 and 1e20 becomes 1.0E20.
		return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
	}

	/** Adds the sheet's drawing (its pictures and shapes), its comments with their note shapes, and its pivot tables. */
	@Override
	public boolean doExport() {
		List<CellComment> comments = new ArrayList<CellComment>();
		List<IShape> notes = new ArrayList<IShape>(), shapes = new ArrayList<IShape>();
		// Only comments with a note shape whose bounds are a BoundsRect are kept, since the VML
		// anchor is read from those bounds.
		for (Object o : sheet.getCommentModel())
			if (o instanceof CellComment && ((CellComment) o).shape != null && ((CellComment) o).shape.getBounds() instanceof BoundsRect) {
				comments.add((CellComment) o);
				notes.add(((CellComment) o).shape);
			}
		ShapeGroup group = sheet.getShapeGroup();
		for (int i = 0; i < group.getShapeCount(); i++) {
			IShape s = group.getShape(i);
			// Note shapes, host controls and groups stay out of the drawing; the note shapes go to
			// the VML part instead.
			if (!(s instanceof CVHostControlShape) && !(s instanceof GroupShape) && !notes.contains(s) && s.getBounds() instanceof BoundsRect)
				shapes.add(s);
		}
		drawingId = shapes.isEmpty() ? null : addChild(new DrawingExporter(sheet, shapes, number));
		if (!comments.isEmpty()) {
			addChild(new CommentsExporter(comments, number));
			// The comments part's own id is not kept; the legacyDrawing element refers to the VML
			// part.
			commentsId = addChild(new VmlDrawingExporter(sheet, comments, number));
		}
		if (sheet instanceof CalcSheet2)
			for (PivotTable table : ((CalcSheet2) sheet).getPivotTable().tables)
				addChild(new PivotTableDefinitionExporter("xl/pivotTables", (CalcSheet2) sheet, table, ++workbook.pivotTables));
		return super.doExport();
	}

	@Override
	protected void writeContents(Writer w) throws IOException {
		CVBook book = sheet.getBook();
		writeHeader(w);
		w.write("<worksheet xmlns=\"" + MAIN_NS + "\" xmlns:r=\"" + REL_NS + "\"><sheetViews><sheetView workbookViewId=\"0\""
				+ (book.getActiveSheetIndex() == sheet.getSheetIndex() ? " tabSelected=\"1\">" : ">"));
		int fr = sheet.getFreezeRow(), fc = sheet.getFreezeColumn();
		// A frozen sheet with no frozen rows or columns writes no pane. The active pane is
		// bottomRight when both are frozen, bottomLeft for rows only and topRight for columns
		// only. Freezing one row gives topLeftCell A2.
		if (sheet.isFrozen() && (fr > 0 || fc > 0))
			w.write("<pane" + (fc > 0 ? " xSplit=\"" + fc + "\"" : "") + (fr > 0 ? " ySplit=\"" + fr + "\"" : "") + " topLeftCell=\""
					+ ref(fr, fc) + "\" activePane=\"" + (fr > 0 ? fc > 0 ? "bottomRight" : "bottomLeft" : "topRight") + "\" state=\"frozen\"/>");
		FormatCache columns = sheet.getFormatCache();
		w.write("</sheetView></sheetViews><sheetFormatPr defaultColWidth=\"" + columns.getDefaultWidth() / 256 + "\" defaultRowHeight=\""
				+ sheet.getBaseRowHeight() / 20.0 + "\"/>");
		StringBuilder cols = new StringBuilder();
		// Each span covers columns c through its end index. c jumps to that end, and the loop's
		// increment then moves past the whole span. Columns without a span are skipped.
		for (int c = columns.getFirstColumn(); c <= columns.getLastColumn(); c++) {
			OutlineRange span = columns.getOutlineRange(c);
			if (span == null)
				continue;
			// Widths are stored in 1/256 units, so 2560 writes width 10.0.
			cols.append("<col min=\"" + (c + 1) + "\" max=\"" + (span.getEndIndex() + 1) + "\" width=\"" + span.getStartValue() / 256.0
					+ "\" customWidth=\"1\"" + (span.isEffectivelyHidden() ? " hidden=\"1\"" : "") + (span.getEnd() != 0 ? " style=\"" + span.getEnd() + "\"" : "")
					+ (span.getLevel() > 0 ? " outlineLevel=\"" + span.getLevel() + "\"" : "") + (span.isCollapsed() ? " collapsed=\"1\"" : "") + "/>");
			c = span.getEndIndex();
		}
		if (cols.length() > 0)
			w.write("<cols>" + cols + "</cols>");
		w.write("<sheetData>");
		// The iterator covers rows 0 to the last row, with every column. Heights are in twentieths
		// of a point, so 300 writes ht 15.0.
		for (RowIterator it = sheet.getRowIterator(0, 0, sheet.getLastRow(), Integer.MAX_VALUE); it.advance();) {
			RowData2 row = it.row;
			int r = it.getRowIndex();
			w.write("<row r=\"" + (r + 1) + "\"" + (row.isCustomHeight() ? " ht=\"" + row.getRowHeight() / 20.0 + "\" customHeight=\"1\"" : "")
					+ (row.isHidden() ? " hidden=\"1\"" : "") + (row.hasRowFormat() ? " s=\"" + row.getFormatIndex() + "\" customFormat=\"1\"" : "") + ">");
			for (int c = row.getFirstColumn(); c <= row.getLastColumn(); c++) {
				CellValue v = row.getCell(c);
				// Null and empty cells write nothing, so a row may be written as an empty row
				// element.
				if (v != null && !v.isEmpty())
					writeCell(w, book, v, r, c);
			}
			w.write("</row>");
		}
		w.write("</sheetData>");
		int merged = sheet.getMergedRanges().size();
		if (merged > 0) {
			w.write("<mergeCells count=\"" + merged + "\">");
			for (int i = 0; i < merged; i++) {
				Range2 m = sheet.getMergedRanges().get(i);
				w.write("<mergeCell ref=\"" + ref(m.getFirstRow(), m.getFirstCol()) + ":" + ref(m.getLastRow(), m.getLastCol()) + "\"/>");
			}
			w.write("</mergeCells>");
		}
		w.write((drawingId != null ? "<drawing r:id=\"" + drawingId + "\"/>" : "")
				+ (commentsId != null ? "<legacyDrawing r:id=\"" + commentsId + "\"/>" : "") + "</worksheet>");
	}

	private void writeCell(Writer w, CVBook book, CellValue v, int r, int c) throws IOException {
		// Format index 0 writes no s attribute.
		String head = "<c r=\"" + ref(r, c) + "\"" + (v.getFormatIndex() != 0 ? " s=\"" + v.getFormatIndex() + "\"" : "");
		if (v.isFormula()) {
			String f = v instanceof FormulaCell ? ((FormulaCell) v).getText(book)
					: workbook.getFormulaUnparser().unparse((byte) 100, ((PackedValue) v).getBytes(), sheet.getSheetIndex(), r, c);
			// Strips an opening brace, a leading equals sign and a closing brace, so {=SUM(A1:A3)}
			// becomes SUM(A1:A3).
			f = f.replaceFirst("^\\{?=?", "").replaceFirst("}$", "");
			Object value = v.getValue(book);
			// The cached result picks the type: strings get str, booleans get b and doubles get no
			// type. Anything else is an error, whose text comes from the cell's error code.
			String type = value instanceof String ? " t=\"str\"" : value instanceof Boolean ? " t=\"b\"" : value instanceof Double ? "" : " t=\"e\"";
			String shown = value instanceof String ? XmlUtil.normalizeData((String) value)
					: value instanceof Boolean ? ((Boolean) value ? "1" : "0")
					: value instanceof Double ? number((Double) value) : new String(FormulaErrorCodes.getErrorChars(v.getErrorCode()));
			w.write(head + type + "><f>" + XmlUtil.normalizeData(f) + "</f><v>" + shown + "</v></c>");
		} else if (v.isText()) {
			// Texts from the book's own shared table are re-indexed in the exported table, so the
			// written index can differ from the book's.
			String text = v.hasInlineText() ? v.getText(book) : book.getSharedString(v.getInt());
			w.write(head + " t=\"s\"><v>" + workbook.sharedStrings.indexOf(text) + "</v></c>");
		} else if (v.isBoolean()) {
			w.write(head + " t=\"b\"><v>" + (v.getBooleanValue() ? 1 : 0) + "</v></c>");
		} else if (v.isErrorCode()) {
			w.write(head + " t=\"e\"><v>" + new String(FormulaErrorCodes.getErrorChars(v.getErrorCode())) + "</v></c>");
		} else if (v.isNumber()) {
			w.write(head + "><v>" + number(v.getNumber()) + "</v></c>");
		} else {
			w.write(head + "/>");
		}
	}

	@Override
	public String getName() {
		return "sheet" + number + ".xml";
	}

	@Override
	public URI getType() {
		return relType("worksheet");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml";
	}
}
