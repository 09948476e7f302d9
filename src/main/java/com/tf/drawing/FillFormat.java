/*
 * Holds fill settings in a plain Format, whose changed hook is empty, so editing a FillFormat
 * already on a shape fires no event; only the shape's setFillFormat notifies, under FILL. Unset
 * keys read as filled, solid, no picture, with fore and back colours both DEFAULT_FILL.
 */
package com.tf.drawing;

import com.tf.drawing.gradientmodel.GradientProperty;

/**
 * How a shape is filled: a colour, a second colour for gradients and patterns, or a picture.
 */
public class FillFormat extends Format
{
	/**
	 * Not the same key as IShape.FILLED: keys compare by identity, so this flag and the shape's
	 * are stored and read apart.
	 */
	public static final IShape.Key FILLED = new IShape.Key("filled", Boolean.TRUE);
	public static final IShape.Key FILL_COLOR = new IShape.Key("fillColor", MSOColor.DEFAULT_FILL);
	public static final IShape.Key FILL_BACK_COLOR = new IShape.Key("fillBackColor", MSOColor.DEFAULT_FILL);
	/** the one-based index of the fill picture, 0 for none */
	public static final IShape.Key FILL_BLIP = new IShape.Key("fillBlip", Integer.valueOf(0));
	/** 0 opaque, 1 transparent */
	public static final IShape.Key FILL_OPACITY = new IShape.Key("fillOpacity", Double.valueOf(1));
	public static final IShape.Key FILL_BACK_OPACITY = new IShape.Key("fillBackOpacity", Double.valueOf(1));
	/** 0 solid, 1 pattern, 2 tiled picture, 3 stretched picture, 10 gradient, 12 the group's fill */
	public static final IShape.Key FILL_TYPE = new IShape.Key("fillType", Integer.valueOf(0));
	/** a gradient fill's stops and shading, a {@link com.tf.drawing.gradientmodel.GradientProperty} */
	public static final IShape.Key GRADIENT_PROPERTY = new IShape.Key("gradientProperty", null);
	/** a picture fill's tiling or stretching as read from a DrawingML file */
	public static final IShape.Key TILE_INFO = new IShape.Key("tileInfo", null);
	public static final IShape.Key STRETCH_INFO = new IShape.Key("stretchInfo", null);

	public final boolean isFilled()
	{
		return getBooleanProperty(FILLED);
	}

	public final void setFilled(boolean filled)
	{
		put(FILLED, Boolean.valueOf(filled));
	}

	public final MSOColor getFillColor()
	{
		return (MSOColor) get(FILL_COLOR);
	}

	public final void setFillColor(MSOColor color)
	{
		put(FILL_COLOR, color);
	}

	public final MSOColor getFillBackColor()
	{
		return (MSOColor) get(FILL_BACK_COLOR);
	}

	/**
	 * Writes FILL_BACK_COLOR, the value getFillBackColor returns.
	 */
	public final void setSecondaryColor(MSOColor color)
	{
		put(FILL_BACK_COLOR, color);
	}

	public final int getFillBlipIndex()
	{
		return getInt(FILL_BLIP);
	}

	public final void setFillBlipIndex(int index)
	{
		put(FILL_BLIP, Integer.valueOf(index));
	}

	public final double getFillOpacity()
	{
		return getDouble(FILL_OPACITY);
	}

	public final double getFillBackOpacity()
	{
		return getDouble(FILL_BACK_OPACITY);
	}

	/**
	 * One of the FILL_TYPE codes; 0, solid, when unset.
	 */
	public final int getType()
	{
		return getInt(FILL_TYPE);
	}

	/**
	 * Null unless set, since GRADIENT_PROPERTY has no default; nothing ties it to FILL_TYPE, so a
	 * type 10 fill can still lack one.
	 */
	public final GradientProperty getGradientProperty()
	{
		return (GradientProperty) get(GRADIENT_PROPERTY);
	}
}
