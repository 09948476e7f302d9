/*
 * Maps a record type number to a new, empty record whose header has length 0.
 */
package com.tf.drawing.filter;

import com.seltatec.io.BinaryInput;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;

/**
 * Makes empty drawing records of a given type.
 */
public final class RecordFactory
{
	private RecordFactory()
	{
	}

	/**
	 * A container for the types 0xF000 to 0xF005, the matching record class for the known atoms,
	 * else a plain atom.
	 * @param session the document the record is for; the records made here keep nothing of it
	 */
	public static MRecord create(int type, BinaryInput session)
	{
		// Containers get version 15, so MHeader.isContainer is true for them.
		if (type >= 0xF000 && type <= 0xF005)
			return new MContainer(new MHeader(0xF, 0, type, 0));
		MHeader header = new MHeader(0, 0, type, 0);
		switch (type)
		{
		case 0xF008:
			return new MsofbtDg(header);
		case 0xF009:
			return new MsofbtSpgr(header);
		case 0xF00A:
			// Options 2 means version 2 and instance 0.
			header.setOptions(2);
			return new MsofbtSp(header);
		case 0xF00B:
		// Both types share one record class, MsofbtOPT.
		case 0xF122:
			return new MsofbtOPT(header);
		case 0xF00F:
			return new MsofbtChildAnchor(header);
		case 0xF010:
			return new MsofbtClientAnchor(header);
		default:
			// Other types keep their bytes in MAtom, which writes them out unchanged.
			return new MAtom(header);
		}
	}
}
