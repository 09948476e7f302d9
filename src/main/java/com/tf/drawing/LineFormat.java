/*
 * Holds outline settings in a plain Format, so editing a LineFormat already on a shape fires no
 * event; only the shape's setLineFormat notifies, under LINE. Unset keys read as lined, 0.75 point
 * wide, flat caps, round joins, one solid line, no arrowheads and medium arrow sizes.
 */
package com.tf.drawing;

/**
 * How a shape's outline is drawn.
 */
public class LineFormat extends Format
{
	public static final IShape.Key LINED = new IShape.Key("lined", Boolean.TRUE);
	public static final IShape.Key LINE_COLOR = new IShape.Key("lineColor", MSOColor.DEFAULT_STROKE);
	/** in points */
	public static final IShape.Key LINE_WIDTH = new IShape.Key("lineWidth", Double.valueOf(0.75));
	/** 0 round, 1 square, 2 flat */
	public static final IShape.Key LINE_END_CAP_STYLE = new IShape.Key("lineEndCapStyle", Integer.valueOf(2));
	/** 0 for none */
	public static final IShape.Key LINE_START_ARROWHEAD = new IShape.Key("lineStartArrowhead", Integer.valueOf(0));
	public static final IShape.Key LINE_END_ARROWHEAD = new IShape.Key("lineEndArrowhead", Integer.valueOf(0));
	/** arrowhead width and length: 0 small, 1 medium, 2 large */
	public static final IShape.Key LINE_START_ARROW_WIDTH = new IShape.Key("lineStartArrowWidth", Integer.valueOf(1));
	public static final IShape.Key LINE_START_ARROW_LENGTH = new IShape.Key("lineStartArrowLength", Integer.valueOf(1));
	public static final IShape.Key LINE_END_ARROW_WIDTH = new IShape.Key("lineEndArrowWidth", Integer.valueOf(1));
	public static final IShape.Key LINE_END_ARROW_LENGTH = new IShape.Key("lineEndArrowLength", Integer.valueOf(1));
	/** 0 solid, 1 to 4 system dashes, 5 dot, 6 dash and on (see the DrawingML dash export) */
	public static final IShape.Key LINE_DASHING = new IShape.Key("lineDashing", Integer.valueOf(0));
	/** 0 bevel, 1 miter, 2 round */
	public static final IShape.Key LINE_JOIN_STYLE = new IShape.Key("lineJoinStyle", Integer.valueOf(2));
	/** 0 single, 1 double, 2 thick-thin, 3 thin-thick, 4 triple */
	public static final IShape.Key LINE_STYLE = new IShape.Key("lineStyle", Integer.valueOf(0));
	/** the one-based index of the line's picture, 0 for none */
	public static final IShape.Key LINE_BLIP = new IShape.Key("lineBlip", Integer.valueOf(0));

	/**
	 * getBooleanProperty applies the default, so an empty LineFormat counts as lined.
	 */
	public final boolean isLined()
	{
		return getBooleanProperty(LINED);
	}

	/**
	 * Only LINED changes, so turning lining off and on again keeps the stored colour and width.
	 */
	public final void setLined(boolean lined)
	{
		put(LINED, Boolean.valueOf(lined));
	}

	public final MSOColor getLineColor()
	{
		return (MSOColor) get(LINE_COLOR);
	}

	public final void setLineColor(MSOColor color)
	{
		put(LINE_COLOR, color);
	}

	public final double getLineWidth()
	{
		return getDouble(LINE_WIDTH);
	}

	/**
	 * Writes LINE_WIDTH, in points, the value getLineWidth reads.
	 */
	public final void setWidth(double width)
	{
		put(LINE_WIDTH, Double.valueOf(width));
	}

	public final int getLineEndCapStyle()
	{
		return getInt(LINE_END_CAP_STYLE);
	}

	/**
	 * Writes the cap style that getLineEndCapStyle reads: 0 round, 1 square, 2 flat.
	 */
	public final void setCapType(int cap)
	{
		put(LINE_END_CAP_STYLE, Integer.valueOf(cap));
	}

	public final int getLineStartArrowhead()
	{
		return getInt(LINE_START_ARROWHEAD);
	}

	/**
	 * Writes the type that getLineStartArrowhead reads; 0 removes the arrowhead.
	 */
	public final void setStartArrowhead(int type)
	{
		put(LINE_START_ARROWHEAD, Integer.valueOf(type));
	}

	public final int getLineEndArrowhead()
	{
		return getInt(LINE_END_ARROWHEAD);
	}

	public final void setEndArrowhead(int type)
	{
		put(LINE_END_ARROWHEAD, Integer.valueOf(type));
	}

	/**
	 * Arrow sizes, dashing, join, style and picture have getters only; they are set with put and
	 * their key.
	 */
	public final int getLineStartArrowWidth()
	{
		return getInt(LINE_START_ARROW_WIDTH);
	}

	public final int getLineStartArrowLength()
	{
		return getInt(LINE_START_ARROW_LENGTH);
	}

	public final int getLineEndArrowWidth()
	{
		return getInt(LINE_END_ARROW_WIDTH);
	}

	public final int getLineEndArrowLength()
	{
		return getInt(LINE_END_ARROW_LENGTH);
	}

	public final int getLineDashing()
	{
		return getInt(LINE_DASHING);
	}

	public final int getLineJoinStyle()
	{
		return getInt(LINE_JOIN_STYLE);
	}

	public final int getLineStyle()
	{
		return getInt(LINE_STYLE);
	}

	/**
	 * Reads LINE_BLIP, the line's own picture index, not the fill's FILL_BLIP.
	 */
	public final int getBlipIndex()
	{
		return getInt(LINE_BLIP);
	}
}
