/*
 * Names the SXCField12 class and builds a fresh parser for each known data type, with this class
 * as the parent. Codes 0x19, 0x1C and 0x37 get parsers of their own.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of a field of a version 12 pivot table, by data type; other types are skipped. */
public class AddlField12Class extends AddlClass {
	protected String getClassName() {
		return "SXCField12";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x00:
			return new AddlClassIdData(this);
		case 0x19:
			return new AddlField12ClassVer12InfoData(this);
		case 0x1C:
			return new AddlField12ClassISXTHData(this);
		case 0x37:
			return new AddlField12ClassAutoShowData(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		// Other codes give null.
		return null;
	}
}
