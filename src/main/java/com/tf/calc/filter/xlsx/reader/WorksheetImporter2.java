/*
 * Extends the viewer's worksheet import in two ways. It adds an autoFilter handler that parses the
 * ref range and installs an auto filter manager on the sheet. After the base import, it makes a
 * pass over the sheet's pivot table relationships: each table's importer is fetched, linked to the
 * WorkbookImporter and queued there rather than read at once. setWorkbookImporter must be called
 * before doImport, or the pass does nothing.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.calc.doc.CalcSheet2;
import com.tf.common.openxml.types.Relationship;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.CVWorksheetImporter2;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.cvcalc.filter.xlsx.reader.XlsxConstants;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.CellReferenceParser;
import com.tf.spreadsheet.doc.Range2;
import com.seltatec.io.BinaryInput;
import org.xml.sax.Attributes;

/**
 * The editor's worksheet importer: it also hands the sheet's pivot tables to the workbook
 * importer, which reads them after the pivot caches they use.
 */
public class WorksheetImporter2 extends CVWorksheetImporter2 {
	/**
	 * Stays null until setWorkbookImporter is called. While it is null, doImport skips the pivot
	 * pass entirely.
	 */
	private WorkbookImporter workbookImporter;

	public WorksheetImporter2(XMLPartImporter parent, PartSource ps, String name, BinaryInput bin) throws PartNotFoundException {
		super(parent, ps, name, bin);
	}

	public void setWorkbookImporter(WorkbookImporter workbookImporter) {
		this.workbookImporter = workbookImporter;
	}

	protected void initTagActions() {
		// The base actions are registered first, so this autoFilter entry replaces any entry the
		// base put under the same key.
		super.initTagActions();
		// the sheet's auto filter, whose drop-downs sort and filter its columns
		actions.put("autoFilter", new TagAction() {
			public void start(String name, Attributes a) {
				Range2 range = new Range2();
				// The ref is parsed into a fresh range with zero row and column offsets. The sheet
				// is cast to CalcSheet2, so this handler needs the editor's sheet class.
				CellReferenceParser.parseCellReference(sheet, range, 0, 0, a.getValue("ref"), false);
				((CalcSheet2) sheet).createAutoFilterManager(range);
			}
		});
	}

	public boolean doImport() {
		// The whole sheet is read before its pivot relationships are looked at. The base result is
		// returned whatever the pivot pass does.
		boolean done = super.doImport();
		Relationship[] tables = rels == null ? null : rels.getRelationshipsByType(XlsxConstants.TYPE_PIVOTTABLE);
		for (int i = 0; tables != null && workbookImporter != null && i < tables.length; i++) {
			try {
				// getPartImporter resolves the relationship id through the factory, which yields a
				// PivotTableDefinitionImporter for this type.
				PivotTableDefinitionImporter table = (PivotTableDefinitionImporter) getPartImporter(sheet.getWorkbook(), tables[i].id, sheet);
				table.setWorkbookImporter(workbookImporter);
				workbookImporter.addPivotTableDefinitionImporter(table);
			} catch (PartNotFoundException e) {
				// A missing part is logged and skipped, so one bad table stops neither the other
				// tables nor the sheet.
				TFLog.error(TFLog.Category.FILTER, e.getMessage(), e);
			}
		}
		return done;
	}
}
