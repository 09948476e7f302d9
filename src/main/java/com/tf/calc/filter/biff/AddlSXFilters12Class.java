/*
 * Names the SXCSXFilters12 class and maps only the id and end data types to new parsers bound to
 * this class.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of the version 12 filters, by data type; other types are skipped. */
public class AddlSXFilters12Class extends AddlClass {
	protected String getClassName() {
		return "SXCSXFilters12";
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
