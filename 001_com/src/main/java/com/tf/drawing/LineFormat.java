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

	public final boolean isLined()
	{
		return getBoolean(LINED);
	}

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

	public final double getWidth()
	{
		return getDouble(LINE_WIDTH);
	}

	public final void setWidth(double width)
	{
		put(LINE_WIDTH, Double.valueOf(width));
	}

	public final int getCapType()
	{
		return getInt(LINE_END_CAP_STYLE);
	}

	public final void setCapType(int cap)
	{
		put(LINE_END_CAP_STYLE, Integer.valueOf(cap));
	}

	public final int getStartArrowhead()
	{
		return getInt(LINE_START_ARROWHEAD);
	}

	public final void setStartArrowhead(int type)
	{
		put(LINE_START_ARROWHEAD, Integer.valueOf(type));
	}

	public final int getEndArrowhead()
	{
		return getInt(LINE_END_ARROWHEAD);
	}

	public final void setEndArrowhead(int type)
	{
		put(LINE_END_ARROWHEAD, Integer.valueOf(type));
	}
}
