/*
 * Reads a shape's outer shadow settings through keys in the SHADOW property group. Each getter
 * falls back to its key's default when the shape sets no value.
 */
package com.tf.drawing;

/**
 * A shadow cast behind the shape. Lengths are in EMUs, the direction in degrees clockwise from the
 * x axis.
 */
public class OuterShadowFormat extends Format
{
	public static final IShape.Key SHADOW_ENABLED = new IShape.Key("shadowEnabled", Boolean.FALSE, IShape.SHADOW);
	public static final IShape.Key SHADOW_COLOR = new IShape.Key("shadowColor", new MSOColor(0x808080), IShape.SHADOW);
	public static final IShape.Key SHADOW_BLUR = new IShape.Key("shadowBlur", Integer.valueOf(0), IShape.SHADOW);
	/**
	 * The default of 38100 EMUs is 3 points, at 12700 EMUs a point.
	 */
	public static final IShape.Key SHADOW_DISTANCE = new IShape.Key("shadowDistance", Integer.valueOf(38100), IShape.SHADOW);
	/**
	 * Because y grows downwards, 45 degrees clockwise from the x axis puts the default shadow
	 * below and to the right.
	 */
	public static final IShape.Key SHADOW_DIRECTION = new IShape.Key("shadowDirection", Double.valueOf(45), IShape.SHADOW);
	/** the number of a preset shadow, 1 to 20, when the shadow is one */
	public static final IShape.Key PRESET_SHADOW = new IShape.Key("presetShadow", null, IShape.SHADOW);

	public final boolean isShadowEnabled()
	{
		return getBooleanProperty(SHADOW_ENABLED);
	}

	public final MSOColor getShadowColor()
	{
		return (MSOColor) get(SHADOW_COLOR);
	}

	public final int getShadowBlur()
	{
		return getInt(SHADOW_BLUR);
	}

	public final int getShadowDistance()
	{
		return getInt(SHADOW_DISTANCE);
	}

	public final double getShadowDirection()
	{
		return getDouble(SHADOW_DIRECTION);
	}
}
