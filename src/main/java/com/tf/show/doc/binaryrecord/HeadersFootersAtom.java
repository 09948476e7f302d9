/*
 * Header/footer settings atom holding a date format id and a bit set of flags, both written as
 * unsigned 2-byte values, 4 bytes in all. setFlag sets or clears the bits of a mask, and hasFlag
 * tests one bit.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ex.BinaryWriter;

import java.io.OutputStream;

public class HeadersFootersAtom extends MRecord implements Cloneable {
	public int _dateFormatId;
	private int _flags;

	public HeadersFootersAtom(MHeader mheader) {
		super(mheader);
	}

	public final void setFlag(int i, boolean flag) {
		if (flag)
			_flags |= i;
		else
			_flags &= ~i;
	}

	public final void writeData(OutputStream outputstream) {
		BinaryWriter.writeUInt2(outputstream, _dateFormatId);
		BinaryWriter.writeUInt2(outputstream, _flags);
	}

	public final boolean hasFlag(int i) {
		boolean flag = false;
		switch (i) {
		// Only the single-bit masks 1, 2, 4, 8, 16 and 32 are recognised. Any other argument, such
		// as 3 or 64, returns false even if those bits are set.
		case 32:
			flag = (_flags & 0x20) != 0;
			break;

		case 4:
			flag = (_flags & 4) != 0;
			break;

		case 8:
			flag = (_flags & 8) != 0;
			break;

		case 16:
			flag = (_flags & 0x10) != 0;
			break;

		case 1:
			flag = (_flags & 1) != 0;
			break;

		case 2:
			flag = (_flags & 2) != 0;
			break;
		}
		return flag;
	}

	public final void setValues(int dateFormat, int flags) {
		_flags = flags;
		_dateFormatId = dateFormat;

	}

	@Override
	public Object clone() {
		HeadersFootersAtom headersfootersatom = new HeadersFootersAtom(
				(MHeader) getHeader().clone());
		headersfootersatom._flags = _flags;
		headersfootersatom._dateFormatId = _dateFormatId;
		return headersfootersatom;
	}
}
