/*
 * Holds glow settings in a plain Format; unset keys read as off with a radius of 63500 EMUs, which
 * is 5 points.
 */
package com.tf.drawing;

/**
 * A blurred colour around the shape's edge; the radius is in EMUs.
 */
public class GlowFormat extends Format
{
	public static final IShape.Key GLOW_ENABLED = new IShape.Key("glowEnabled", Boolean.FALSE, IShape.EFFECT);
	public static final IShape.Key GLOW_COLOR = new IShape.Key("glowColor", new MSOColor(0xFFFF), IShape.EFFECT);
	public static final IShape.Key GLOW_RADIUS = new IShape.Key("glowRadius", Integer.valueOf(63500), IShape.EFFECT);

	public final boolean isGlowEnabled()
	{
		return getBooleanProperty(GLOW_ENABLED);
	}

	public final MSOColor getGlowColor()
	{
		return (MSOColor) get(GLOW_COLOR);
	}

	public final int getGlowRadius()
	{
		return getInt(GLOW_RADIUS);
	}
}
