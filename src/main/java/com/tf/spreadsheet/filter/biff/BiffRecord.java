/*
 * Base for self-parsing records. A subclass gets the reader fixed at construction through
 * getReader and implements parse to read its fields.
 */
package com.tf.spreadsheet.filter.biff;

/**
 * A record that parses itself from the reader's current record.
 */
public abstract class BiffRecord {
	private final BiffReader reader;

	protected BiffRecord(BiffReader reader) {
		this.reader = reader;
	}

	protected final BiffReader getReader() {
		return reader;
	}

	public abstract void parse();
}
