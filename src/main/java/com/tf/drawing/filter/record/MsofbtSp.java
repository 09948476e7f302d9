/*
 * Writes a shape's id and flags as unsigned 4-byte values, 8 bytes in all.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.ex.BinaryWriter;

import java.io.OutputStream;

/**
 * A shape's id and persistent flags (for example 1 group, 2 child, 0x200 has anchor); the
 * header's instance is the shape type.
 */
public class MsofbtSp extends MAtom
{
	public long spid;
	public long grfPersistent;

	public MsofbtSp(MHeader header)
	{
		super(header);
		// The body length is fixed to the two 4-byte fields of writeData, so adding a field to
		// writeData means changing this as well.
		setLength(8);
	}

	@Override
	public void writeData(OutputStream os)
	{
		BinaryWriter.writeUInt4(os, spid);
		BinaryWriter.writeUInt4(os, grfPersistent);
	}
}
