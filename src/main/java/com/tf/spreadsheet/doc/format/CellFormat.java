/*
 * Holds one format's indexes, colors and borders as public fields and packs its boolean flags into
 * data, which the is and set methods read and change bit by bit. equals compares every field and
 * hashCode uses a subset of them, so equal formats hash alike and CellStyleTable can find
 * duplicates with indexOf. clone gives an independent copy because every field is primitive.
 */
package com.tf.spreadsheet.doc.format;

/**
 * A cell format (XF): indexes of its number format, font and parent style, fill, and the flags
 * in data: bits 0-2 horizontal and 3-5 vertical alignment, 0x40 wrap text, 0x80 shrink,
 * 0x10000 quote prefix, 0x20000 merged, 0x10000000 locked, 0x20000000 formula hidden.
 */
public class CellFormat implements Cloneable {
	private static final long WRAP = 0x40, QUOTE = 0x10000, MERGED = 0x20000, LOCKED = 0x10000000L,
			HIDDEN = 0x20000000L;
	public short numberFormatIndex, fontIndex, styleIndex;
	/**
	 * The color fields default to 64, which ColorTable treats as the system text color.
	 */
	public short fillPattern, fillColor = 64, patternColor = 64;
	/** Border line styles of the left, right, top and bottom edges as XF records give them (0 none, 1 thin, 2 medium, 3 dashed, 4 dotted, 5 thick, 6 double, 7 hair, 8 medium dashed...), and their color indexes. */
	public byte leftBorder, rightBorder, topBorder, bottomBorder;
	public short leftBorderColor = 64, rightBorderColor = 64, topBorderColor = 64, bottomBorderColor = 64;
	/**
	 * A new format starts with the locked bit set and no other flag.
	 */
	protected long data = LOCKED;

	/** The flags as one value; a default format gives 0x10000000. */
	public final long getData() {
		return data;
	}

	public final void setData(long data) {
		this.data = data;
	}

	private void set(long bit, boolean on) {
		// Setting ORs the bit in and clearing masks it out; other bits are left untouched.
		data = on ? data | bit : data & ~bit;
	}

	public final boolean isWrapText() {
		return (data & WRAP) != 0;
	}

	public final void setWrapText(boolean wrap) {
		set(WRAP, wrap);
	}

	public final boolean isQuotePrefixed() {
		return (data & QUOTE) != 0;
	}

	public final void setQuotePrefix(boolean quote) {
		set(QUOTE, quote);
	}

	public final boolean isMerged() {
		return (data & MERGED) != 0;
	}

	public final void setMerged(boolean merged) {
		set(MERGED, merged);
	}

	public final boolean isLocked() {
		return (data & LOCKED) != 0;
	}

	public final void setLocked(boolean locked) {
		set(LOCKED, locked);
	}

	/** Bit 1 locked, bit 2 formula hidden. */
	public final byte getProtection() {
		// A default format has only LOCKED set and gives 1; adding the formula-hidden bit gives 3.
		return (byte) ((isLocked() ? 1 : 0) | ((data & HIDDEN) != 0 ? 2 : 0));
	}

	public static boolean isFormulaHidden(byte protection) {
		// Reads a value returned by getProtection, not data.
		return (protection & 2) != 0;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen here because the class implements Cloneable; the checked exception is
			// rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CellFormat))
			return false;
		CellFormat f = (CellFormat) o;
		return f.numberFormatIndex == numberFormatIndex && f.fontIndex == fontIndex && f.styleIndex == styleIndex
				&& f.fillPattern == fillPattern && f.fillColor == fillColor && f.patternColor == patternColor
				&& f.data == data && f.leftBorder == leftBorder && f.rightBorder == rightBorder && f.topBorder == topBorder
				&& f.bottomBorder == bottomBorder && f.leftBorderColor == leftBorderColor && f.rightBorderColor == rightBorderColor
				&& f.topBorderColor == topBorderColor && f.bottomBorderColor == bottomBorderColor;
	}

	@Override
	public int hashCode() {
		// The (int) cast keeps the low 32 bits of data, which hold every flag named here.
		return (int) data * 31 + numberFormatIndex * 7 + fontIndex;
	}
}
