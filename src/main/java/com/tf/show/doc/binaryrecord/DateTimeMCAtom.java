/*
 * Date-time field atom with record type 4087. It adds an index to the inherited header/footer
 * position and writes both as unsigned 4-byte values, 8 bytes in all.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.ex.BinaryWriter;

import java.io.OutputStream;

public class DateTimeMCAtom extends HeaderFooterMCAtom {
	public int index;

	public DateTimeMCAtom() {
	}

	public DateTimeMCAtom(MHeader header) {
		super(header);
	}

	@Override
	public final void writeData(OutputStream outputstream) {
		BinaryWriter.writeUInt4(outputstream, position);
		BinaryWriter.writeUInt4(outputstream, index);
	}

	@Override
	public final int getRecordType() {

		return 4087;
	}
}
