/*
 * Adds no behaviour of its own: it stores and writes its bytes exactly as MsofbtAnchor does.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MHeader;

/**
 * A shape's place in the host's own terms, for a sheet the anchoring cells and offsets.
 */
public class MsofbtClientAnchor extends MsofbtAnchor
{
	public MsofbtClientAnchor(MHeader header)
	{
		super(header);
	}
}
