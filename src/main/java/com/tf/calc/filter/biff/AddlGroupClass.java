/*
 * Names the SXCGroup class and maps data types to new parsers: 0x0B for group info and 0x0C for a
 * member, besides the shared id and end parsers.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of a group of items, by data type; other types are skipped. */
public class AddlGroupClass extends AddlClass {
	protected String getClassName() {
		return "SXCGroup";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x00:
			return new AddlClassIdData(this);
		case 0x0B:
			return new AddlGroupClassGrpInfoData(this);
		case 0x0C:
			return new AddlGroupClassMemberData(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		return null;
	}
}
