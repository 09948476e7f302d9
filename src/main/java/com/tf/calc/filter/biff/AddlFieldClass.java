/*
 * Names the SXCField class and maps three data type codes to new parsers: the shared id and end
 * parsers, and the version 10 info parser.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of a field of a pivot table, by data type; other types are skipped. */
public class AddlFieldClass extends AddlClass {
	protected String getClassName() {
		return "SXCField";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x00:
			return new AddlClassIdData(this);
		case 0x02:
			return new AddlFieldClassVer10InfoData(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		return null;
	}
}
