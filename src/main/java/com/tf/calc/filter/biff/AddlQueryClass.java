/*
 * Names the SXCQuery class and builds new parsers for its id, version update, reconnection
 * condition (0x07) and end data types, each bound to this class.
 */
package com.tf.calc.filter.biff;

/** The SXAddl records of the query of an external cache, by data type; other types are skipped. */
public class AddlQueryClass extends AddlClass {
	protected String getClassName() {
		return "SXCQuery";
	}

	protected AddlClassData createData(short type) {
		switch (type) {
		case 0x00:
			return new AddlClassIdData(this);
		case 0x01:
			return new AddlClassVerUpdInvData(this);
		case 0x07:
			return new AddlQueryClassReconnCondData(this);
		case 0xFF:
			return new AddlClassEndData(this);
		}
		return null;
	}
}
