/*
 * Adds no behaviour of its own: it stores and writes its bytes exactly as MsofbtAnchor does.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MHeader;

/**
 * A child shape's rectangle in its group's coordinate space: left, top, right, bottom.
 */
public class MsofbtChildAnchor extends MsofbtAnchor
{
	public MsofbtChildAnchor(MHeader header)
	{
		super(header);
	}
}
