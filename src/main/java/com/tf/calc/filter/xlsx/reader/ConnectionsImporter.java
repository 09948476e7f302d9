/*
 * Adds nothing to XMLPartImporter. The constructor passes the parent, part source, part name and
 * input straight through, so parsing is whatever the base class does.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.io.PartSource;
import com.seltatec.io.BinaryInput;

/** The importer of a workbook's connections part, which a cache with an external source names. */
public class ConnectionsImporter extends XMLPartImporter {
	public ConnectionsImporter(XMLPartImporter parent, PartSource ps, String name, BinaryInput bin) throws PartNotFoundException {
		super(parent, ps, name, bin);
	}
}
