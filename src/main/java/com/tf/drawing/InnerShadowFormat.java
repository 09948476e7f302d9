/*
 * Holds inner shadow settings in a plain Format, so editing them fires no event; unset keys read
 * as off, a blur of 63500 EMUs (5 points), a distance of 50800 EMUs (4 points) and a direction of
 * 45 degrees.
 */
package com.tf.drawing;

/**
 * A shadow inside the shape's edge. Lengths are in EMUs, the direction in degrees.
 */
public class InnerShadowFormat extends Format
{
	/**
	 * Grouped under SHADOW, the group of the shape's shadow format keys as well.
	 */
	public static final IShape.Key INNER_SHADOW_ENABLED = new IShape.Key("innerShadowEnabled", Boolean.FALSE, IShape.SHADOW);
	public static final IShape.Key INNER_SHADOW_COLOR = new IShape.Key("innerShadowColor", new MSOColor(0), IShape.SHADOW);
	public static final IShape.Key INNER_SHADOW_BLUR = new IShape.Key("innerShadowBlur", Integer.valueOf(63500), IShape.SHADOW);
	public static final IShape.Key INNER_SHADOW_DISTANCE = new IShape.Key("innerShadowDistance", Integer.valueOf(50800), IShape.SHADOW);
	public static final IShape.Key INNER_SHADOW_DIRECTION = new IShape.Key("innerShadowDirection", Double.valueOf(45), IShape.SHADOW);

	public final boolean isInnerShadowEnabled()
	{
		return getBooleanProperty(INNER_SHADOW_ENABLED);
	}

	public final MSOColor getInnerShadowColor()
	{
		return (MSOColor) get(INNER_SHADOW_COLOR);
	}

	public final int getInnerShadowBlur()
	{
		return getInt(INNER_SHADOW_BLUR);
	}

	public final int getInnerShadowDistance()
	{
		return getInt(INNER_SHADOW_DISTANCE);
	}

	public final double getInnerShadowDirection()
	{
		return getDouble(INNER_SHADOW_DIRECTION);
	}
}
