package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.ex.BinaryWriter;

import java.io.OutputStream;

/**
 * Base for header/footer field atoms. It writes only the 4-byte position and reports record type
 * -1; subclasses add their own fields and types.
 */
public class HeaderFooterMCAtom extends MAtom {
	public int position;
	public int fieldLength;

	public HeaderFooterMCAtom() {
		super(null);
		fieldLength = 1;
	}

	public HeaderFooterMCAtom(MHeader header) {
		super(header);
		fieldLength = 1;
	}

	public void writeData(OutputStream outputstream) {
		BinaryWriter.writeUInt4(outputstream, position);

	}

	@Override
	public Object clone() {
		// The copy keeps the class and every field of this atom, with a copy of its header.
		HeaderFooterMCAtom headerfootermcatom = (HeaderFooterMCAtom) super.clone();
		headerfootermcatom.position = position;
		return headerfootermcatom;
	}

	public int getRecordType() {

		return -1;
	}

}
