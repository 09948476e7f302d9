/*
 * Interactive action atom with sound, hyperlink, action, OLE verb, jump, flags, hyperlink type and
 * three further byte fields. setValues fills all ten fields, writeData emits them in a fixed
 * layout, and clone copies them with a cloned header.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ex.BinaryWriter;

import java.io.OutputStream;

public class InteractiveInfoAtom extends MRecord implements Cloneable {
	public int _soundRef;
	public int _hyperlinkType;
	public int _exHyperlinkID;
	public int _action;
	public int _oleVerb;
	public int _jump;
	public int _flags;
	private int _unknown1;
	private int _unknown2;
	private int _unknown3;

	public InteractiveInfoAtom(MHeader mheader) {
		super(mheader);
	}

	public final int getAction() {
		return _action;
	}

	/**
	 * The parameters come in the same order as writeData emits the fields, with hyperlinkType
	 * placed after flags.
	 */
	public final void setValues(int _soundRef, int _exHyperlinkID, int _action,
			int _oleVerb, int _jump, int _flags, int _hyperlinkType,
			int _unknown1, int _unknown2, int _unknown3) {
		this._soundRef = _soundRef;
		this._exHyperlinkID = _exHyperlinkID;
		this._action = _action;
		this._oleVerb = _oleVerb;
		this._jump = _jump;
		this._flags = _flags;
		this._hyperlinkType = _hyperlinkType;
		this._unknown1 = _unknown1;
		this._unknown2 = _unknown2;
		this._unknown3 = _unknown3;

	}

	/**
	 * Layout is 16 bytes: two unsigned 4-byte values, then eight single bytes. Values outside a
	 * field's width can't be represented there.
	 */
	public final void writeData(OutputStream outputstream) {
		BinaryWriter.writeUInt4(outputstream, _soundRef);
		BinaryWriter.writeUInt4(outputstream, _exHyperlinkID);
		BinaryWriter.writeUByte(outputstream, _action);
		BinaryWriter.writeUByte(outputstream, _oleVerb);
		BinaryWriter.writeUByte(outputstream, _jump);
		BinaryWriter.writeUByte(outputstream, _flags);
		BinaryWriter.writeUByte(outputstream, _hyperlinkType);
		BinaryWriter.writeUByte(outputstream, _unknown1);
		BinaryWriter.writeUByte(outputstream, _unknown2);
		BinaryWriter.writeUByte(outputstream, _unknown3);
	}

	@Override
	public Object clone() {
		// Every field is copied explicitly, so a field added to the class must also be added here,
		// in setValues and in writeData.
		InteractiveInfoAtom interactiveinfoatom = new InteractiveInfoAtom(
				(MHeader) getHeader().clone());
		interactiveinfoatom._soundRef = _soundRef;
		interactiveinfoatom._exHyperlinkID = _exHyperlinkID;
		interactiveinfoatom._action = _action;
		interactiveinfoatom._oleVerb = _oleVerb;
		interactiveinfoatom._jump = _jump;
		interactiveinfoatom._flags = _flags;
		interactiveinfoatom._hyperlinkType = _hyperlinkType;
		interactiveinfoatom._unknown1 = _unknown1;
		interactiveinfoatom._unknown2 = _unknown2;
		interactiveinfoatom._unknown3 = _unknown3;
		return interactiveinfoatom;
	}
}
