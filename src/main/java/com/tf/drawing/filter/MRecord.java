/*
 * The base class of every drawing record: it holds the header, reports type and length from it,
 * and supplies deep cloning and header-based equality for subclasses.
 */
package com.tf.drawing.filter;

import java.io.OutputStream;

/**
 * A binary drawing record: a header and a body that {@link #writeData} writes.
 */
public class MRecord implements Cloneable
{
	private MHeader header;

	public MRecord(MHeader header)
	{
		this.header = header;
	}

	public final MHeader getHeader()
	{
		return header;
	}

	public int getRecordType()
	{
		return header.getType();
	}

	public long getLength()
	{
		return header.getLength();
	}

	public final void setLength(long length)
	{
		header.setLength(length);
	}

	/** writes the body, getLength() bytes */
	public void writeData(OutputStream os)
	{
	}

	@Override
	public Object clone()
	{
		try
		{
			MRecord copy = (MRecord) super.clone();
			// The header is cloned as well, so setLength on a copy leaves the original's header
			// unchanged.
			copy.header = header == null ? null : (MHeader) header.clone();
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			// Object.clone throws this only for classes that don't implement Cloneable; wrapping
			// it keeps clone free of checked exceptions.
			throw new InternalError(e.toString());
		}
	}

	/** records of one class with the same header options and type */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null || obj.getClass() != getClass())
			return false;
		MHeader h = ((MRecord) obj).header;
		// Body and length are ignored, so two records that differ only in their data are equal.
		return header == null ? h == null : h != null && h.getOptions() == header.getOptions() && h.getType() == header.getType();
	}

	@Override
	public int hashCode()
	{
		// Uses only the type, which equal records always share.
		return header == null ? 0 : header.getType();
	}
}
