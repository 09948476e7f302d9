/*
 * Names the SXCSXCondFmts class and maps only its id and end types to new parsers bound to this
 * class. All other types give null.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of the conditional formats of a pivot table, by data type; other types are skipped. */
public class AddlSXCondFmtsClass extends AddlClass {
	protected String getClassName() {
		return "SXCSXCondFmts";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x00:
			return new AddlClassIdData(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		return null;
	}
}
