/*
 * Names the SXCSXFilter12 class and maps 0x2C and 0x2D to filter parsers and 0xFF to the end
 * parser. There is no id mapping, so 0x00 gives null.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of a version 12 filter, by data type; other types are skipped. */
public class AddlSXFilter12Class extends AddlClass {
	protected String getClassName() {
		return "SXCSXFilter12";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x2C:
			return new AddlSXFilter12SXFilterData(this);
		case 0x2D:
			return new AddlSXFilter12XIsFilterData(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		return null;
	}
}
