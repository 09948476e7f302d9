/*
 * Orders the theme colour slots so that each slot's position is its scheme index.
 */
package com.tf.drawing;

/**
 * The colours of a theme's scheme, in the order of their indexes.
 */
public enum ColorSchemeKey
{
	/**
	 * Moving or inserting a constant renumbers every colour after it.
	 */
	bg1, tx1, bg2, tx2, accent1, accent2, accent3, accent4, accent5, accent6, hlink, folHlink;

	/** the scheme index, the value of a type 8 {@link MSOColor} */
	public int getValue()
	{
		return ordinal();
	}
}
