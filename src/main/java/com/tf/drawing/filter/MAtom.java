/*
 * Keeps a leaf record's body as raw bytes and writes them out unchanged.
 */
package com.tf.drawing.filter;

import com.tf.drawing.filter.ex.BinaryWriter;

import java.io.OutputStream;

/**
 * A record that holds data rather than records; this class keeps its body as bytes.
 */
public class MAtom extends MRecord
{
	protected byte[] m_data;

	public MAtom(MHeader header)
	{
		super(header);
	}

	@Override
	public void writeData(OutputStream os)
	{
		// A null body writes nothing.
		if (m_data != null)
			BinaryWriter.write(os, m_data);
	}

	@Override
	public Object clone()
	{
		MAtom copy = (MAtom) super.clone();
		// Copies the bytes, so the clone's body can be changed apart from this one.
		if (m_data != null)
			copy.m_data = m_data.clone();
		return copy;
	}
}
