/*
 * Holds a record header's fields and packs version and instance into the 16-bit options word that
 * begins the header.
 */
package com.tf.drawing.filter;

/**
 * The 8-byte header of a binary drawing record: a 4-bit version (15 marks a container), a 12-bit
 * instance, the record type and the length of the body.
 */
public class MHeader implements Cloneable
{
	private int version;
	private int instance;
	private int type;
	private long length;

	public MHeader(int version, int instance, int type, long length)
	{
		this.version = version;
		this.instance = instance;
		this.type = type;
		this.length = length;
	}

	public final int getVersion()
	{
		return version;
	}

	public final int getInstance()
	{
		return instance;
	}

	/** the first 16 bits: version in the low 4, instance above */
	public final int getOptions()
	{
		// Version 15 with instance 2 gives 0x2F.
		return version | instance << 4;
	}

	public final void setOptions(int options)
	{
		// Unpacks in the reverse direction, so setOptions(0x2F) gives version 15 and instance 2;
		// bits above the low 16 are dropped.
		version = options & 0xF;
		instance = options >>> 4 & 0xFFF;
	}

	public final int getType()
	{
		return type;
	}

	public final long getLength()
	{
		return length;
	}

	public final void setLength(long length)
	{
		this.length = length;
	}

	public final boolean isContainer()
	{
		// RecordFactory gives version 15 to the container types.
		return version == 0xF;
	}

	@Override
	public Object clone()
	{
		return new MHeader(version, instance, type, length);
	}
}
