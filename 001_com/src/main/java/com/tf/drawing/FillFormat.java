package com.tf.drawing;

/**
 * How a shape is filled: a colour, a second colour for gradients and patterns, or a picture.
 */
public class FillFormat extends Format
{
	public static final IShape.Key FILLED = new IShape.Key("filled", Boolean.TRUE);
	public static final IShape.Key FILL_COLOR = new IShape.Key("fillColor", MSOColor.DEFAULT_FILL);
	public static final IShape.Key FILL_BACK_COLOR = new IShape.Key("fillBackColor", MSOColor.DEFAULT_FILL);
	/** the one-based index of the fill picture, 0 for none */
	public static final IShape.Key FILL_BLIP = new IShape.Key("fillBlip", Integer.valueOf(0));

	public final boolean isFilled()
	{
		return getBoolean(FILLED);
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
}
