/*
 * Holds two flip flags fixed at construction.
 */
package com.tf.drawing;

/**
 * The flips a group passes on to the shapes written inside it.
 */
public class FlipInfo
{
	public final boolean flipH, flipV;

	public FlipInfo(boolean flipH, boolean flipV)
	{
		this.flipH = flipH;
		this.flipV = flipV;
	}
}
