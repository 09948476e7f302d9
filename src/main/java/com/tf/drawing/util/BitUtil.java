/*
 * Single-bit helpers on int values: setBit(4, 0, true) gives 5 and getBit(5, 2) gives 1.
 */
package com.tf.drawing.util;

public final class BitUtil
{
	private BitUtil()
	{
	}

	/** the value with the given bit (0 the lowest) set or cleared */
	public static int setBit(int value, int bit, boolean set)
	{
		return set ? value | 1 << bit : value & ~(1 << bit);
	}

	/** 1 when the given bit of the value is set, else 0 */
	public static int getBit(int value, int bit)
	{
		return value >>> bit & 1;
	}
}
