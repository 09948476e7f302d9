/*
 * Names the SXCGrpLevel class and maps its id, level info (0x06) and end codes to new parsers
 * bound to this class.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of a grouping level, by data type; other types are skipped. */
public class AddlGrpLevelClass extends AddlClass {
	protected String getClassName() {
		return "SXCGrpLevel";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x00:
			return new AddlClassIdData(this);
		case 0x06:
			return new AddlGrpLevelClassInfoData(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		return null;
	}
}
