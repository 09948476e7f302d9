/*
 * Pairs a stop's colour, a public field that may be swapped, with a position fixed at
 * construction.
 */
package com.tf.drawing;

/**
 * One stop of a gradient: a colour at a position from 0, the start, to 1, the end.
 */
public class GradientColorElement
{
	public MSOColor color;
	private final double position;

	public GradientColorElement(MSOColor color, double position)
	{
		this.color = color;
		this.position = position;
	}

	public final double getPosition()
	{
		return position;
	}
}
