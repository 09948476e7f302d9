/*
 * Reads an OOXML spreadsheet package into a CVBook by starting the chain of part importers.
 * doFilter opens the package, reads the package relationships and gets, through getPartImporter,
 * the importer of the office document part, which then imports the rest. fillUnsupportedList keeps
 * each list of features the book couldn't keep once, for getUnSupportedList.
 */
package com.tf.cvcalc.filter.xlsx;

import com.tf.common.framework.context.UnsupportedFeatureList;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.filter.xlsx.reader.Relationships;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.cvcalc.filter.xlsx.reader.XlsxConstants;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.seltatec.io.BinaryInput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an .xlsx package into a CVBook: the package's relationships lead to the workbook part,
 * whose importer reads the rest. It is the root of the part importers and collects what the book
 * could not keep.
 */
public class CVXlsxLoader extends XMLPartImporter implements ImportFilter {
	protected final CVBook book;
	protected FileFilterContext context;
	private final List unsupported = new ArrayList();

	public CVXlsxLoader(CVBook book, BinaryInput in) {
		this.book = book;
		this.bin = in;
	}

	public boolean doFilter() throws IOException {
		cache = new PartSource(bin.getRoBinary());
		partName = "";
		// A package without root relationships is not read, and false is returned instead of an
		// error.
		if (!cache.hasPart("_rels/.rels")) {
			return false;
		}
		try {
			rels = new Relationships(cache.getPart("_rels/.rels"));
		} catch (Exception e) {
			// A relationships part that can't be read is reported as an IOException.
			throw new IOException(e);
		}
		XMLPartImporter workbook = getPartImporter(book, XlsxConstants.TYPE_OFFICEDOCUMENT, null);
		// False when no importer is found for the office document, or when its import fails.
		return workbook != null && workbook.doImport();
	}

	public void fillUnsupportedList(UnsupportedFeatureList list) {
		// contains uses equals, so a list added twice is kept once.
		if (!unsupported.contains(list)) {
			unsupported.add(list);
		}
	}

	public void fillCriticalUnsupportedList(UnsupportedFeatureList list) {
		fillUnsupportedList(list);
	}

	public int getPreferredExportFilterID() {
		return 254;
	}

	public Workbook getBook() {
		return book;
	}

	public List getUnSupportedList() {
		return unsupported;
	}

	public void setFileFilterContext(FileFilterContext context) {
		this.context = context;
	}
}
