/*
 * Holds child records in a growable array. getLength adds up each child's 8-byte header and body,
 * writeData writes each child through RecordWriter, and clone and dispose walk the children.
 */
package com.tf.drawing.filter;

import java.io.OutputStream;

/**
 * A record made of records. Its length is the sum of its children's, header included.
 */
public class MContainer extends MRecord
{
	protected MRecord[] children = new MRecord[4];
	protected int childCount;

	public MContainer(MHeader header)
	{
		super(header);
	}

	public final void addChild(MRecord record)
	{
		if (childCount == children.length)
		{
			// Doubles the capacity when the array is full: 4, then 8, then 16.
			MRecord[] grown = new MRecord[childCount * 2];
			System.arraycopy(children, 0, grown, 0, childCount);
			children = grown;
		}
		children[childCount++] = record;
	}

	/** the array of children, of which the first getChildCount() are in use */
	public final MRecord[] getChildren()
	{
		return children;
	}

	public final int getChildCount()
	{
		return childCount;
	}

	/** the first child of the given record type, or null */
	public final MRecord findChild(int type)
	{
		// Only direct children are searched, not grandchildren.
		for (int i = 0; i < childCount; i++)
			if (children[i].getRecordType() == type)
				return children[i];
		return null;
	}

	@Override
	public long getLength()
	{
		long length = 0;
		for (int i = 0; i < childCount; i++)
			length += 8 + children[i].getLength();
		return length;
	}

	@Override
	public void writeData(OutputStream os)
	{
		for (int i = 0; i < childCount; i++)
		{
			MRecord child = children[i];
			com.tf.drawing.filter.ex.RecordWriter.writeRecord(os, child);
		}
	}

	public void dispose()
	{
		for (int i = 0; i < childCount; i++)
		{
			// Nested containers are emptied first, then each slot is cleared.
			if (children[i] instanceof MContainer)
				((MContainer) children[i]).dispose();
			children[i] = null;
		}
		childCount = 0;
	}

	@Override
	public Object clone()
	{
		MContainer copy = (MContainer) super.clone();
		// A deep copy: every child is cloned, and the capacity stays the same.
		copy.children = new MRecord[children.length];
		for (int i = 0; i < childCount; i++)
			copy.children[i] = (MRecord) children[i].clone();
		return copy;
	}
}
