/*
 * Tests and changes bits of int or short flag words by mask; set returns a new word and never
 * changes the one passed in.
 */
package com.tf.spreadsheet.doc.util;

/** Reads and sets the bits of a flag word. */
public final class BitFlagUtils {
	public static boolean get(int flags, int mask) {
		return (flags & mask) != 0;
	}

	public static int set(int flags, int mask, boolean on) {
		return on ? flags | mask : flags & ~mask;
	}

	public static short set(short flags, short mask, boolean on) {
		// The short mask widens with sign extension, but the cast back to short drops the high
		// bits again, so a mask of 0x8000 still works.
		return (short) set((int) flags, mask, on);
	}
}
