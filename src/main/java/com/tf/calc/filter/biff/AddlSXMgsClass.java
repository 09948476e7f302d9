/*
 * Names the SXCSXMgs class and maps the id, the group-to-hierarchy map (0x28) and the end data
 * types to new parsers bound to this class.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of the measure groups, by data type; other types are skipped. */
public class AddlSXMgsClass extends AddlClass {
	protected String getClassName() {
		return "SXCSXMgs";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x00:
			return new AddlClassIdData(this);
		case 0x28:
			return new AddlSXMgsClassMGrpSXDHMap(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		return null;
	}
}
