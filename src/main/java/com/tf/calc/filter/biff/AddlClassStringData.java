/*
 * Reads string-valued SXAddl data and reports the name given at construction.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.filter.biff.BiffReader;

/** SXAddl data that ends with a string: its length (4 bytes), 2 reserved bytes, then the text. */
public abstract class AddlClassStringData extends AddlClassData {
	private final String name;
	protected String string;

	AddlClassStringData(AddlClass parent, String name) {
		super(parent);
		this.name = name;
	}

	public String getClassDataName() {
		return name;
	}

	public void parse(BiffReader reader) {
		int cch = reader.readInt();
		reader.skip(2);
		// A length of zero or less reads no text and leaves string null. A length of 5 passes 5 to
		// readUnicode.
		if (cch > 0) {
			int count = cch;
			string = reader.readUnicode(count);
		}
	}
}
