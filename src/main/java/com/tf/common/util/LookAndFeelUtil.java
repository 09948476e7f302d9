/*
 * Answers, with a fixed value, which office look new content takes.
 */
package com.tf.common.util;

public final class LookAndFeelUtil {

	private LookAndFeelUtil() {
	}

	/**
	 * Whether new content takes the current (2007 and later) office look rather than the classic
	 * one. This application always uses the current look.
	 */
	public static boolean isModern() {
		return true;
	}
}
