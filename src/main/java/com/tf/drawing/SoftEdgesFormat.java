/*
 * Reads a shape's soft-edge settings through two keys in the EFFECT group, falling back to their
 * defaults when unset.
 */
package com.tf.drawing;

/**
 * Edges that fade out over the radius, in EMUs.
 */
public class SoftEdgesFormat extends Format
{
	public static final IShape.Key SOFT_EDGES_ENABLED = new IShape.Key("softEdgesEnabled", Boolean.FALSE, IShape.EFFECT);
	/**
	 * The default of 63500 EMUs is 5 points.
	 */
	public static final IShape.Key SOFT_EDGES_RADIUS = new IShape.Key("softEdgesRadius", Integer.valueOf(63500), IShape.EFFECT);

	public final boolean isSoftEdgesEnabled()
	{
		return getBooleanProperty(SOFT_EDGES_ENABLED);
	}

	public final int getSoftEdgesRadius()
	{
		return getInt(SOFT_EDGES_RADIUS);
	}
}
