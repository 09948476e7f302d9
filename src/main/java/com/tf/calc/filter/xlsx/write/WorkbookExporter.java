/*
 * Drives the export of the whole book. doExport adds the pivot cache parts, then one worksheet
 * part per sheet, then the styles and shared strings as children, and keeps each relationship id
 * it gets back. writeContents writes the workbook part from those ids, so it relies on doExport
 * having run first. The shared strings exporter and the pivot table counter are shared with the
 * worksheet exporters, which fill and advance them as they export.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.calc.doc.CalcDocument;
import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.DatabaseName;
import com.tf.spreadsheet.doc.FormulaEngine;
import com.tf.spreadsheet.doc.formula.FormulaUnparser;
import com.tf.spreadsheet.doc.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;

/**
 * xl/workbook.xml: the date system, the active sheet, the sheets (each a worksheet part) and the
 * defined names. The sheets are exported before the styles and the shared strings they fill.
 */
public class WorkbookExporter extends ParentPartExporter implements IFormulaProvider {
	final CVBook book;
	/**
	 * Worksheets add their texts here through indexOf, so this exporter is added as a child only
	 * after all of them.
	 */
	final SharedStringsExporter sharedStrings = new SharedStringsExporter();
	/**
	 * Null until doExport runs; writeContents reads its length.
	 */
	private String[] sheetIds;
	/** The relationship ids of the pivot caches, and the count of pivot tables numbered so far. */
	private String[] cacheIds = new String[0];
	/**
	 * Each worksheet advances this with a pre-increment, so pivot tables are numbered 1, 2, ...
	 * across the book in sheet order.
	 */
	int pivotTables;

	public WorkbookExporter(CVBook book) {
		super("xl");
		this.book = book;
	}

	@Override
	public FormulaUnparser getFormulaUnparser() {
		return book.getFormulaEngine().getUnparser();
	}

	@Override
	public boolean doExport() {
		// the caches come before the sheets, whose pivot tables only refer to them
		if (book instanceof CalcDocument) {
			cacheIds = new String[((CalcDocument) book).getPivotCaches().size()];
			for (int i = 0; i < cacheIds.length; i++)
				cacheIds[i] = addChild(new PivotCacheDefinitionExporter("xl/pivotCache", this, (CalcDocument) book, i + 1));
		}
		sheetIds = new String[book.getSheetCount()];
		for (int i = 0; i < sheetIds.length; i++)
			sheetIds[i] = addChild(new WorksheetExporter(this, book.getSheetAt(i), i + 1));
		addChild(new StylesExporter(book));
		addChild(sharedStrings);
		return super.doExport();
	}

	@Override
	protected void writeContents(Writer w) throws IOException {
		writeHeader(w);
		w.write("<workbook xmlns=\"" + MAIN_NS + "\" xmlns:r=\"" + REL_NS + "\">"
				+ (book.getCalcState().getDateSystem() ? "<workbookPr date1904=\"1\"/>" : "<workbookPr/>")
				+ "<bookViews><workbookView activeTab=\"" + book.getActiveSheetIndex() + "\"/></bookViews><sheets>");
		// sheetId is the sheet's position plus one, and r:id is the relationship id doExport got
		// for that sheet.
		for (int i = 0; i < sheetIds.length; i++)
			w.write("<sheet name=\"" + XmlUtil.normalizeData(book.getSheetAt(i).getSheetName()) + "\" sheetId=\"" + (i + 1) + "\""
					+ (book.isHidden(i) ? " state=\"hidden\"" : "") + " r:id=\"" + sheetIds[i] + "\"/>");
		w.write("</sheets>");
		FormulaEngine names = book.getFormulaEngine();
		StringBuilder defined = new StringBuilder();
		for (int i = 0; i < names.getCount(); i++) {
			DatabaseName n = names.get(i);
			// built-in names (print areas and titles) are not written
			if (n.getFormula() == null || (n.options & DatabaseName.BUILT_IN) != 0)
				continue;
			// A global name gets no localSheetId and is unparsed against sheet 0; a local name
			// keeps its sheet index for both.
			int sheet = n.global ? -1 : n.getSheetIndex();
			String text = getFormulaUnparser().unparse((byte) 100, n.getFormula(), Math.max(sheet, 0), 0, 0);
			// The formula's leading equals sign is dropped, so =Sheet1!$A$1 is written as
			// Sheet1!$A$1.
			defined.append("<definedName name=\"" + XmlUtil.normalizeData(n.getName()) + "\""
					+ (sheet >= 0 ? " localSheetId=\"" + sheet + "\"" : "") + ((n.options & DatabaseName.HIDDEN) != 0 ? " hidden=\"1\"" : "")
					+ ">" + XmlUtil.normalizeData(text.startsWith("=") ? text.substring(1) : text) + "</definedName>");
		}
		// When no name is left after filtering, no definedNames element is written.
		if (defined.length() > 0)
			w.write("<definedNames>" + defined + "</definedNames>");
		w.write("<calcPr calcId=\"0\"/>");
		if (cacheIds.length > 0) {
			w.write("<pivotCaches>");
			for (int i = 0; i < cacheIds.length; i++)
				w.write("<pivotCache cacheId=\"" + i + "\" r:id=\"" + cacheIds[i] + "\"/>");
			w.write("</pivotCaches>");
		}
		w.write("</workbook>");
	}

	@Override
	public String getName() {
		return "workbook.xml";
	}

	@Override
	public URI getType() {
		return relType("officeDocument");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";
	}
}
