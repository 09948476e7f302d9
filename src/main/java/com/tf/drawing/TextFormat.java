/*
 * Reads and writes a shape's auto-fit flag through getBooleanProperty and put, storing it as a
 * Boolean; when the flag is unset it reads as false.
 */
package com.tf.drawing;

/**
 * How a shape's text box lays out its text.
 */
public class TextFormat extends Format
{
	/** whether the shape grows to fit its text */
	public static final IShape.Key AUTO_FIT = new IShape.Key("autoFit", Boolean.FALSE);

	public final boolean isAutoFit()
	{
		return getBooleanProperty(AUTO_FIT);
	}

	public final void setAutoFit(boolean autoFit)
	{
		put(AUTO_FIT, Boolean.valueOf(autoFit));
	}
}
