/*
 * Base of every SXAddl data parser. It keeps the class it belongs to, reports a name, and reads
 * its bytes from a BiffReader.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.filter.biff.BiffReader;

/** The data of one SXAddl record, of the type its class names. */
public abstract class AddlClassData {
	protected final AddlClass parent;

	/**
	 * Package-private, so only classes in this package can extend it.
	 */
	AddlClassData(AddlClass parent) {
		this.parent = parent;
	}

	public abstract String getClassDataName();

	public abstract void parse(BiffReader reader);
}
