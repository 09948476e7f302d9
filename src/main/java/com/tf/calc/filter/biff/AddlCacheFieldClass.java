/*
 * Names the SXCCacheField class and builds a fresh parser for each known data type, passing this
 * class as the parent. Only 0x05, 0x24, 0x2F and 0x30 have parsers specific to cache fields.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of a field of a pivot cache, by data type; other types are skipped. */
public class AddlCacheFieldClass extends AddlClass {
	protected String getClassName() {
		return "SXCCacheField";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x00:
			return new AddlClassIdData(this);
		case 0x05:
			return new AddlCacheFieldClassPropertyData(this);
		case 0x24:
			return new AddlCacheFieldClassSxrmitmCountData(this);
		case 0x2F:
			return new AddlCacheFieldClassIfdbMpMapCountData(this);
		case 0x30:
			return new AddlCacheFieldClassIfdbMempropMapData(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		// Codes between the known ones, such as 0x01, give null.
		return null;
	}
}
