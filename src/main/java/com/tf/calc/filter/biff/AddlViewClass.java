/*
 * Names the SXCView class and builds a fresh parser for each of its eight known data types, each
 * bound to this class. Codes 0x00, 0x01 and 0xFF use the generic parsers shared with other
 * classes.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of the view of a pivot table, by data type; other types are skipped. */
public class AddlViewClass extends AddlClass {
	protected String getClassName() {
		return "SXCView";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x00:
			return new AddlClassIdData(this);
		case 0x01:
			return new AddlClassVerUpdInvData(this);
		case 0x02:
			return new AddlViewClassVer10InfoData(this);
		case 0x03:
			return new AddlViewClassCalcMemberData(this);
		case 0x19:
			return new AddlViewClassVer12InfoData(this);
		case 0x1D:
			return new AddlViewClassPIIvmbData(this);
		case 0x1E:
			return new AddlViewClassTableStyleClientData(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		// Anything else, such as 0x04, gives null.
		return null;
	}
}
