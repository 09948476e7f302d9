/*
 * Holds a theme's name and a twelve-slot colour scheme. duplicate gives a theme with its own slot
 * array, so setting a colour on the copy leaves the original's slots unchanged.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.MSOColor;

/**
 * A document theme; its colour scheme resolves the scheme indexes of {@link MSOColor}.
 */
public class Theme
{
	/** The colours of the scheme, indexed by {@link com.tf.drawing.ColorSchemeKey#getValue()}. */
	public static final class ColorScheme
	{
		private MSOColor[] colors = new MSOColor[12];

		/** the colour of the index, or null when the scheme has none */
		public MSOColor getColor(int index)
		{
			// Out-of-range indexes read as absent: 12 or -1 returns null, the same as an unset
			// slot.
			return index >= 0 && index < colors.length ? colors[index] : null;
		}

		public void setColor(int index, MSOColor color)
		{
			// Writes are not range-checked, so an index outside 0 to 11 throws
			// ArrayIndexOutOfBoundsException.
			colors[index] = color;
		}
	}

	public String name;
	private ColorScheme colorScheme = new ColorScheme();

	public final ColorScheme getColorScheme()
	{
		return colorScheme;
	}

	/**
	 * A copy whose scheme can change without changing this theme's.
	 */
	public final Theme duplicate()
	{
		Theme copy = new Theme();
		copy.name = name;
		// The array clone is shallow: both themes share the same MSOColor objects but hold
		// separate slots.
		copy.colorScheme.colors = colorScheme.colors.clone();
		return copy;
	}
}
