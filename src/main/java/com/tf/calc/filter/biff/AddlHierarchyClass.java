/*
 * Names the SXCHierarchy class and builds a fresh parser for each known data type, each bound to
 * this class. Filter members come in two codes, 0x09 and 0x1B, and each has its own parser.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of an OLAP hierarchy, by data type; other types are skipped. */
public class AddlHierarchyClass extends AddlClass {
	protected String getClassName() {
		return "SXCHierarchy";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x00:
			return new AddlClassIdData(this);
		case 0x01:
			return new AddlClassVerUpdInvData(this);
		case 0x05:
			return new AddlHierarchyClassPropertyData(this);
		case 0x09:
			return new AddlHierarchyClassFilterMemberData(this);
		case 0x19:
			return new AddlHierarchyClassInfo12Data(this);
		case 0x1B:
			return new AddlHierarchyClassFilterMember12Data(this);
		case 0x1F:
			return new AddlHierarchyClassIconSetData(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		// Codes such as 0x02 give null.
		return null;
	}
}
