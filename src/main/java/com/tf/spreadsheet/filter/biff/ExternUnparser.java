package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.ExternSheet;
import com.tf.spreadsheet.doc.Workbook;

import java.util.ArrayList;

/**
 * Exports formulas for a BIFF7 sheet and collects what its EXTERNSHEET records must list: the
 * extern sheets the 3-D references use (references), with the names of their sheets
 * (sheetNames); globalNames and externNames gather the names of the own and other books.
 */
public class ExternUnparser extends FormulaExporter {
	public final ArrayList sheetNames = new ArrayList();
	public final ArrayList globalNames = new ArrayList();
	public final ArrayList externNames = new ArrayList();
	public final ArrayList references = new ArrayList();

	public ExternUnparser(Workbook book) {
		super(true, book);
	}

	@Override
	protected void externSheet(int ixti) {
		if (ixti < book.sheetTable.getCount()) {
			ExternSheet ref = book.sheetTable.get(ixti);
			if (!references.contains(ref)) {
				references.add(ref);
				if (book.getSheet(ref.firstSheet) != null)
					sheetNames.add(book.getSheet(ref.firstSheet).getSheetName());
			}
		}
	}
}
