package com.tf.calc.filter.facade;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.dex.ICalcFilter;
import com.tf.calc.filter.FilterUtility;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.filter.CVSVMark;
import com.tf.spreadsheet.filter.IWriterFilter;
import com.tf.spreadsheet.filter.ImportFilter;
import com.seltatec.io.BinaryInput;

public class CalcFilter implements ICalcFilter {

	private static CalcFilter instance;

	private CalcFilter() {
		// prevent from creating instance
	}

	/**
	 * Creates the one shared instance on first call. The class lock makes concurrent first calls
	 * get the same object.
	 */
	public static CalcFilter getInstance() {
		synchronized (CalcFilter.class) {
			if (instance == null) {
				instance = new CalcFilter();
			}
		}
		return instance;
	}

	@Override
	public IWriterFilter createCalcXlsxWriter(BinaryInput au_Output) {
		return new com.tf.calc.filter.xlsx.CalcXlsxWriter(au_Output);
	}

	public ImportFilter createTxtLoader(CVBook book, BinaryInput au_Input, boolean tab_sep) {
		if (tab_sep == true) {
			return new com.tf.calc.filter.txt.TxtLoader(book, "\t", au_Input);
		}
		
		return new com.tf.calc.filter.txt.TxtLoader(book, CVSVMark.COMMA_SEPARATOR, au_Input);
	}

	public IWriterFilter createTxtWriter(boolean tab_sep, BinaryInput au_Output) {
		return new com.tf.calc.filter.txt.TxtWriter(tab_sep ? CVSVMark.TAB_SEPARATOR : CVSVMark.COMMA_SEPARATOR, au_Output);
	}

	public ImportFilter createXlsLoader(CVBook book, BinaryInput au_Input) {
		// Set on the book before the loader is created so loading sees it. XLS clears largeGrid.
		book.largeGrid = false;
		return new com.tf.calc.filter.xls.XlsLoader(book, au_Input);
	}

	public IWriterFilter createXlsWriter(boolean addAtInfo, BinaryInput au_Output) {
		return new com.tf.calc.filter.xls.XlsWriter(addAtInfo, au_Output);
	}

	public ImportFilter createXlsxLoader(CVBook book, BinaryInput au_Input) {
		// XLSX sets largeGrid to true, the opposite of the XLS path. It must be set before the
		// loader is built.
		book.largeGrid = true;
		return new com.tf.calc.filter.xlsx.XlsxLoader(book, au_Input);
	}

	public int getScope(CalcDocument doc) {
		// Delegates so the scope rule stays in FilterUtility.
		return FilterUtility.getScope(doc);
	}
}
