/*
 * Parses a record holding one int id and skips two trailing bytes. toString prints the parent's
 * name followed by the id, for example " : 5".
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.filter.biff.BiffReader;

public class AddlClassIdData extends AddlClassData {
	AddlClassIdData(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDId";
	}

	private int id;

	public void parse(BiffReader reader) {
		id = reader.readInt();
		reader.skip(2);
	}

	public String toString() {
		return " - description : "
				+ parent.getName() + " : " + id;
	}
};
