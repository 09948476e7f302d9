/*
 * Date-time field atom with record type 4117. It writes the inherited position as an unsigned
 * 4-byte value followed by the characters of format. format must be set before writing, because a
 * null value throws NullPointerException at toCharArray.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.ex.BinaryWriter;

import java.io.OutputStream;

public class RTFDateTimeMCAtom extends HeaderFooterMCAtom {
	public String format;

	public RTFDateTimeMCAtom() {
	}

	public RTFDateTimeMCAtom(MHeader header) {
		super(header);
	}

	@Override
	public final void writeData(OutputStream outputstream) {
		BinaryWriter.writeUInt4(outputstream, position);
		BinaryWriter.writeChars(outputstream, format.toCharArray());

	}

	@Override
	public final int getRecordType() {
		return 4117;
	}
}
