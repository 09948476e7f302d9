package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MHeader;

/**
 * A group's coordinate space: left, top, right and bottom as four 4-byte values.
 */
public class MsofbtSpgr extends MsofbtAnchor
{
	public MsofbtSpgr(MHeader header)
	{
		super(header);
	}
}
