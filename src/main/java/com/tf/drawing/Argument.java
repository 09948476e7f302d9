/*
 * Holds the trimmed text and reads its marker and number on each call.
 */
package com.tf.drawing;

/**
 * One value of a VML path: a number, an adjust value "#n" or a formula result "@n", kept as
 * written.
 */
public class Argument
{
	private final String text;

	public Argument(String text)
	{
		this.text = text.trim();
	}

	public final boolean isAdjustValue()
	{
		return text.startsWith("#");
	}

	public final boolean isFormula()
	{
		return text.startsWith("@");
	}

	/** the number, or the index of the adjust value or formula; 0 for an empty argument */
	public final int getNumber()
	{
		String n = isAdjustValue() || isFormula() ? text.substring(1) : text;
		// "#3" gives 3, "@2" gives 2, "12.6" gives 13 and "#" gives 0; other text throws
		// NumberFormatException.
		return n.length() == 0 ? 0 : (int) Math.round(Double.parseDouble(n));
	}

	/** the value for the shape; formula results are not kept, so they count 0 */
	public final int getValue(IShape shape)
	{
		// An adjust value asks the shape for the value at that index, or gives 0 when there is no
		// shape.
		return isAdjustValue() ? (shape == null ? 0 : shape.getAdjustValue(getNumber())) : isFormula() ? 0 : getNumber();
	}

	@Override
	public String toString()
	{
		return text;
	}
}
