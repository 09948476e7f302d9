/*
 * Two public arrays of FontEntry, set directly; either may be null until filled.
 */
package com.tf.thinkdroid.common.util;

/**
 * The fonts a document offers for editing, and those its text rendering may fall back on.
 */
public class FontList {

	public FontEntry[] fonts;

	public FontEntry[] fallbackFonts;
}
