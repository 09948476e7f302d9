/*
 * Creates a blank record for a record type number: the two font record types are built here and
 * every other type goes to the drawing package's factory.
 */
package com.tf.show.util;

import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.binaryrecord.FontEntityAtom;

/**
 * Makes empty presentation records of a given type.
 */
public final class RecordFactory {
	private RecordFactory() {
	}

	/** the font collection for 2005, a font entity for 4023, else the drawing record of the type */
	public static MRecord createRecord(int type) {
		// Each header carries the requested type; the collection's header starts with 0xF where
		// the entity's starts with 0, and all other header fields stay 0.
		switch (type) {
		case 2005:
			return new FontCollection(new MHeader(0xF, 0, type, 0));
		case 4023:
			return new FontEntityAtom(new MHeader(0, 0, type, 0));
		default:
			return com.tf.drawing.filter.RecordFactory.create(type, null);
		}
	}
}
