/*
 * Writes a drawing's two counters as unsigned 4-byte values.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.ex.BinaryWriter;

import java.io.OutputStream;

/**
 * A drawing's shape count and the last shape id it used; the header's instance is the drawing id.
 */
public class MsofbtDg extends MAtom
{
	public long csp;
	public long spidCur;

	public MsofbtDg(MHeader header)
	{
		super(header);
		// The length is fixed at 8 because writeData always writes exactly two 4-byte values.
		setLength(8);
	}

	@Override
	public void writeData(OutputStream os)
	{
		BinaryWriter.writeUInt4(os, csp);
		BinaryWriter.writeUInt4(os, spidCur);
	}
}
