/*
 * Holds an anchor body as raw bytes and writes them unchanged after the header.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.ex.BinaryWriter;

import java.io.OutputStream;

/**
 * A record placing a shape; its body is the bytes of m_anchor, laid out by the record type.
 */
public class MsofbtAnchor extends MAtom
{
	public byte[] m_anchor;

	public MsofbtAnchor(MHeader header)
	{
		super(header);
	}

	@Override
	public void writeData(OutputStream os)
	{
		// A null array writes an empty body. The header length is not adjusted here.
		if (m_anchor != null)
			BinaryWriter.write(os, m_anchor);
	}
}
