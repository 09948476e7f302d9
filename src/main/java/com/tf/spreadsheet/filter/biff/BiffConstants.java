/*
 * Holds fixed byte arrays that a BIFF writer copies into records as they stand. These are BOF
 * bodies built by bof() for BIFF8 and given as literals for BIFF7, the XF bodies of the Normal and
 * style XFs, the five built-in style XFs built by styleXf(), and the STYLE bodies that point at
 * them. Each array has a BIFF8 form and a BIFF7 form, and a writer must take the pair that matches
 * the version it writes.
 */
package com.tf.spreadsheet.filter.biff;

/**
 * Fixed record bodies of a BIFF workbook: the BOFs, the style XFs and the built-in styles that
 * every file carries, and the currency formats written with the book's own.
 */
public final class BiffConstants {
	/**
	 * Packs each argument as a little-endian 16-bit field in the order given. history is followed
	 * by two zero bytes and lowest by three, so the body is always 16 bytes.
	 */
	private static byte[] bof(int version, int type, int build, int year, int history, int lowest) {
		return new byte[] { (byte) version, (byte) (version >> 8), (byte) type, (byte) (type >> 8), (byte) build,
				(byte) (build >> 8), (byte) year, (byte) (year >> 8), (byte) history, (byte) (history >> 8), 0, 0,
				(byte) lowest, 0, 0, 0 };
	}

	/**
	 * The book, sheet and chart BOFs differ only in the type field (0x05, 0x10, 0x20); version,
	 * build, year, history and lowest are the same.
	 */
	public static final byte[] BOOK_BOF_BIFF8 = bof(0x600, 0x05, 0x0DBB, 0x07CC, 0x40C9, 6);
	public static final byte[] SHEET_BOF_BIFF8 = bof(0x600, 0x10, 0x0DBB, 0x07CC, 0x40C9, 6);
	public static final byte[] CHART_BOF = bof(0x600, 0x20, 0x0DBB, 0x07CC, 0x40C9, 6);
	/**
	 * The BIFF7 BOFs are 8-byte literals, not built with bof(); only the type byte differs between
	 * book and sheet.
	 */
	public static final byte[] BOOK_BOF_BIFF7 = { 0, 5, 5, 0, (byte) 0xAF, 0x18, (byte) 0xCD, 0x07 };
	public static final byte[] SHEET_BOF_BIFF7 = { 0, 5, 0x10, 0, (byte) 0xAF, 0x18, (byte) 0xCD, 0x07 };

	/** Built-in currency formats an Excel file lists with its FORMAT records. */
	public static final int[] BUILTIN_FORMAT_INDICES = { 5, 6, 7, 8, 42, 41, 44, 43 };

	/** XF 0, the Normal style (font 0, General), after its font index. */
	public static final byte[] FIRST_STYLE_XF_BIFF8 = { 0, 0, 0, 0, (byte) 0xF5, (byte) 0xFF, 0x20, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, (byte) 0xC0, 0x20 };
	/**
	 * The BIFF8 form is 20 bytes and the BIFF7 form 16, following the shorter BIFF7 XF layout.
	 */
	public static final byte[] FIRST_STYLE_XF_BIFF7 = { 0, 0, 0, 0, (byte) 0xF5, (byte) 0xFF, 0x20, 0, (byte) 0xC0, 0x20, 0,
			0, 0, 0, 0, 0 };
	/** Style XFs 1 to 14, after their font index. */
	public static final byte[] STYLE_XF_BIFF8 = { 0, 0, (byte) 0xF5, (byte) 0xFF, 0x20, 0, 0, (byte) 0xF4, 0, 0, 0, 0, 0, 0,
			0, 0, (byte) 0xC0, 0x20 };
	/**
	 * Same pattern as STYLE_XF_BIFF8 in 14 bytes instead of 18.
	 */
	public static final byte[] STYLE_XF_BIFF7 = { 0, 0, (byte) 0xF5, (byte) 0xFF, 0x20, (byte) 0xF4, (byte) 0xC0, 0x20, 0,
			0, 0, 0, 0, 0 };

	/**
	 * font and format go into the low byte of 2-byte little-endian fields with a zero high byte,
	 * so both must fit in 0 to 255. The BIFF8 body is 20 bytes and the BIFF7 body 16, matching the
	 * first XFs above.
	 */
	private static byte[] styleXf(int font, int format, boolean biff8) {
		return biff8 ? new byte[] { (byte) font, 0, (byte) format, 0, (byte) 0xF5, (byte) 0xFF, 0x20, 0, 0, (byte) 0xF8, 0, 0, 0,
				0, 0, 0, 0, 0, (byte) 0xC0, 0x20 }
				: new byte[] { (byte) font, 0, (byte) format, 0, (byte) 0xF5, (byte) 0xFF, 0x20, (byte) 0xF8, (byte) 0xC0, 0x20,
						0, 0, 0, 0, 0, 0 };
	}

	/** XFs 16 to 20: the Comma, Comma [0], Currency, Currency [0] and Percent styles. */
	public static final byte[][] BUILTIN_STYLE_XFS_BIFF8 = { styleXf(1, 43, true), styleXf(1, 41, true),
			styleXf(1, 44, true), styleXf(1, 42, true), styleXf(1, 9, true) };
	/**
	 * Built in the same order as the BIFF8 array, so position i in either array is the same style.
	 */
	public static final byte[][] BUILTIN_STYLE_XFS_BIFF7 = { styleXf(1, 43, false), styleXf(1, 41, false),
			styleXf(1, 44, false), styleXf(1, 42, false), styleXf(1, 9, false) };

	/** STYLE records: the XF (with the built-in flag), the built-in style id and its level. */
	public static final byte[][] BUILTIN_STYLES = { { 0x10, (byte) 0x80, 3, (byte) 0xFF }, { 0x11, (byte) 0x80, 6, (byte) 0xFF },
			{ 0x12, (byte) 0x80, 4, (byte) 0xFF }, { 0x13, (byte) 0x80, 7, (byte) 0xFF }, { 0x00, (byte) 0x80, 0, (byte) 0xFF },
			{ 0x14, (byte) 0x80, 5, (byte) 0xFF } };

	/**
	 * Only constants live here, so the class is never instantiated.
	 */
	private BiffConstants() {
	}
}
