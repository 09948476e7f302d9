/*
 * Builds an ExternalBook from an external link part. sheetName tags gather the other book's sheet
 * names. When externalBook closes, the book is created with those names, and its path is the
 * target of the first external link path relationship.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.openxml.types.Relationship;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.EncodedString;
import com.tf.spreadsheet.doc.ExternalBook;
import com.tf.spreadsheet.doc.Workbook;
import com.seltatec.io.BinaryInput;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an external link part into the book it refers to: its path and sheet names (option 1,
 * while the workbook part is read). Option 2 runs once the sheets are read; the cached values of
 * the other book are not kept.
 */
public class ExternalReferenceImporter extends XMLPartImporter {
	private final Workbook book;
	/**
	 * The caller sets this before doImport.
	 */
	private byte option;
	private ExternalBook supBook;
	private final List<String> sheetNames = new ArrayList<String>();

	public ExternalReferenceImporter(Workbook book, XMLPartImporter parent, PartSource ps, String name, BinaryInput bin)
			throws PartNotFoundException {
		super(parent, ps, name, bin);
		this.book = book;
	}

	public void setOption(byte option) {
		this.option = option;
	}

	public ExternalBook getSupBook() {
		return supBook;
	}

	public boolean doImport() {
		// Only option 1 parses the part, and any other value returns true without reading.
		return option != 1 || super.doImport();
	}

	protected TagAction createTagAction(String tag) {
		if (tag.equals("sheetName")) {
			return new TagAction() {
				public void start(String name, Attributes a) {
					sheetNames.add(a.getValue("val"));
				}
			};
		} else if (tag.equals("externalBook")) {
			return new TagAction() {
				public void end(String name) {
					// sheetName elements sit inside externalBook, so every name is collected
					// before this end.
					supBook = new ExternalBook(book, sheetNames.size());
					supBook.setSheetNames(sheetNames.toArray(new String[sheetNames.size()]));
					Relationship[] path = rels == null ? null : rels.getRelationshipsByType(XlsxConstants.TYPE_EXTERNALLINKPATH);
					if (path != null) {
						supBook.virtualPath = new EncodedString(path[0].target.toString(), null, -1, -1);
					}
				}
			};
		}
		return null;
	}
}
