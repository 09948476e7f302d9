/*
 * Names the SXCAutoSort class and makes a new parser, bound to this class, for each data type it
 * knows: the id or the end marker.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of the automatic sort of a field, by data type; other types are skipped. */
public class AddlAutoSortClass extends AddlClass {
	protected String getClassName() {
		return "SXCAutoSort";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x00:
			return new AddlAutoSortClassIdData(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		// Any other type code gives null rather than an exception.
		return null;
	}
}
