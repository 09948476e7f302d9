/*
 * Handles an end marker that carries no fields: parse skips six bytes and toString shows only the
 * parent's name.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.filter.biff.BiffReader;

public class AddlClassEndData extends AddlClassData {
	AddlClassEndData(AddlClass parent) {
		super(parent);
	}

	public String getClassDataName() {
		return "SXDEnd";
	}

	public void parse(BiffReader reader) {
		reader.skip(6);
	}

	public String toString() {
		return " - description : "
				+ parent.getName();
	}
}
