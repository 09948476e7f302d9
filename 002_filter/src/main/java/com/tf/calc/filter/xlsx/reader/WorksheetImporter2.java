package com.tf.calc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.openxml.types.Relationship;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.CVWorksheetImporter2;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.cvcalc.filter.xlsx.reader.XlsxConstants;
import com.tf.io.PartSource;
import com.seltatec.io.BinaryInput;

/**
 * The editor's worksheet importer: it also hands the sheet's pivot tables to the workbook
 * importer, which reads them after the pivot caches they use.
 */
public class WorksheetImporter2 extends CVWorksheetImporter2 {
	private WorkbookImporter workbookImporter;

	public WorksheetImporter2(XMLPartImporter parent, PartSource ps, String name, BinaryInput bin) throws PartNotFoundException {
		super(parent, ps, name, bin);
	}

	public void setWorkbookImporter(WorkbookImporter workbookImporter) {
		this.workbookImporter = workbookImporter;
	}

	public boolean doImport() {
		boolean done = super.doImport();
		Relationship[] tables = rels == null ? null : rels.getRelationshipsByType(XlsxConstants.TYPE_PIVOTTABLE);
		for (int i = 0; tables != null && workbookImporter != null && i < tables.length; i++) {
			try {
				PivotTableDefinitionImporter table = (PivotTableDefinitionImporter) getPartImporter(sheet.getWorkbook(), tables[i].id, sheet);
				table.setWorkbookImporter(workbookImporter);
				workbookImporter.addPivotTableDefinitionImporter(table);
			} catch (PartNotFoundException e) {
				TFLog.error(TFLog.Category.FILTER, e.getMessage(), e);
			}
		}
		return done;
	}
}
