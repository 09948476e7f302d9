/*
 * Reads a shape's reflection settings through keys in the EFFECT property group. Each getter falls
 * back to its key's default when the shape sets no value.
 */
package com.tf.drawing;

/**
 * A mirror image below the shape that fades from the start to the end opacity over the given share
 * of its height. The blur and distance are in EMUs.
 */
public class ReflectionFormat extends Format
{
	public static final IShape.Key REFLECTION_ENABLED = new IShape.Key("reflectionEnabled", Boolean.FALSE, IShape.EFFECT);
	/**
	 * The default of 6350 EMUs is half a point.
	 */
	public static final IShape.Key REFLECTION_BLUR = new IShape.Key("reflectionBlur", Integer.valueOf(6350), IShape.EFFECT);
	/**
	 * With the default distance of 0, the reflection sits directly against the shape.
	 */
	public static final IShape.Key REFLECTION_DISTANCE = new IShape.Key("reflectionDistance", Integer.valueOf(0), IShape.EFFECT);
	/**
	 * By default the reflection starts at half opacity and fades to fully transparent.
	 */
	public static final IShape.Key REFLECTION_START_OPACITY = new IShape.Key("reflectionStartOpacity", Double.valueOf(0.5), IShape.EFFECT);
	public static final IShape.Key REFLECTION_END_OPACITY = new IShape.Key("reflectionEndOpacity", Double.valueOf(0), IShape.EFFECT);
	/**
	 * This is a share of the shape's height: the default reflection spans 55 percent of it.
	 */
	public static final IShape.Key REFLECTION_SIZE = new IShape.Key("reflectionSize", Double.valueOf(0.55), IShape.EFFECT);

	public final boolean isReflectionEnabled()
	{
		return getBooleanProperty(REFLECTION_ENABLED);
	}

	public final int getReflectionBlur()
	{
		return getInt(REFLECTION_BLUR);
	}

	public final int getReflectionDistance()
	{
		return getInt(REFLECTION_DISTANCE);
	}

	public final double getReflectionStartOpacity()
	{
		return getDouble(REFLECTION_START_OPACITY);
	}

	public final double getReflectionEndOpacity()
	{
		return getDouble(REFLECTION_END_OPACITY);
	}

	public final double getReflectionSize()
	{
		return getDouble(REFLECTION_SIZE);
	}
}
