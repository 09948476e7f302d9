/*
 * Process-wide, mutable display mode with a default of 2, read and set through static methods.
 */
package com.tf.calc.doc;

/** How the application shows documents: 2 for the editor, where chart shapes are shown. */
public final class Platform {
	private static int mode = 2;

	public static int mode() {
		return mode;
	}

	public static void setMode(int m) {
		mode = m;
	}
}
