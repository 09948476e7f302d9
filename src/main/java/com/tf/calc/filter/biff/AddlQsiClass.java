/*
 * Names the SXCQsi class, which knows only the id and end data types. Each call builds a new
 * parser bound to this class.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of a query table, by data type; other types are skipped. */
public class AddlQsiClass extends AddlClass {
	protected String getClassName() {
		return "SXCQsi";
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
