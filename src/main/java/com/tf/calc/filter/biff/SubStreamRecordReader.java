/*
 * Base for readers of one BIFF substream: each subclass reads its records from the shared
 * BiffReader when readSubStream is called.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.filter.biff.BiffReader;

public abstract class SubStreamRecordReader {
	protected final BiffReader reader;

	protected SubStreamRecordReader(BiffReader reader) {
		this.reader = reader;
	}

	public abstract void readSubStream();
}
