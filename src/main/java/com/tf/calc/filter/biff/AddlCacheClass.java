/*
 * Names the SXCCache class and builds a fresh parser for each known data type, each bound to this
 * class as its parent. Types 0x00, 0x01 and 0xFF use the generic parsers that other classes also
 * use.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of a pivot cache, by data type; other types are skipped. */
public class AddlCacheClass extends AddlClass {
	protected String getClassName() {
		return "SXCCache";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x00:
			return new AddlClassIdData(this);
		case 0x01:
			return new AddlClassVerUpdInvData(this);
		case 0x02:
			return new AddlCacheClassVer10InfoData(this);
		case 0x18:
			return new AddlCacheClassVerSxMacroData(this);
		case 0x34:
			return new AddlCacheClassInvRefreshRealData(this);
		case 0x41:
			return new AddlClassInfo12Data(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		// Every other code, such as 0x03, gives null.
		return null;
	}
}
