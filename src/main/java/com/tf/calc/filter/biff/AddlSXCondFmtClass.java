/*
 * Names the SXCSXCondFmt class and maps the conditional format data (0x2B) and the end marker to
 * new parsers.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of a conditional format of a pivot table, by data type; other types are skipped. */
public class AddlSXCondFmtClass extends AddlClass {
	protected String getClassName() {
		return "SXCSXCondFmt";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x2B:
			return new AddlSXCondFmtClassCondFmtData(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		// Type 0x00 is not mapped here, so it gives null like any other unknown code.
		return null;
	}
}
