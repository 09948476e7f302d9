/*
 * Names the SXCCacheItem class and builds a parser for each known data type. Besides the shared id
 * and end parsers, there are two item-map parsers, for 0x2D and 0x2E.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of an item of a pivot cache, by data type; other types are skipped. */
public class AddlCacheItemClass extends AddlClass {
	protected String getClassName() {
		return "SXCCacheItem";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x00:
			return new AddlClassIdData(this);
		case 0x2D:
			return new AddlCacheItemClassItmMpMapCountData(this);
		case 0x2E:
			return new AddlCacheItemClassItmMpMapData(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		// Every other code gives null.
		return null;
	}
}
