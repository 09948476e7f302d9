/*
 * Holds a pivot table's option words and texts. The bit accessors read and write single flags
 * through BitFlagUtils, casting masks to short for the short fields. getLevel and isPrinted decode
 * bitFlags directly.
 */
package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.util.BitFlagUtils;

/**
 * The options of a pivot table. styleFlags holds the SXVIEW flags (0x1 row grand totals, 0x2
 * column grand totals, 0x8 auto format, 0x10 number, 0x20 font, 0x40 alignment, 0x80 border, 0x100
 * pattern, 0x200 width and height formats); bitFlags and sizeFlags the two halves of the SXEX
 * flags (bit 0 page fields across, bits 1 to 8 page fields per line; 0x8 preserve formatting,
 * 0x20 show the error caption, 0x40 show the missing caption, 0x80 subtotal hidden items); kind
 * and mask the SXAddl view version and flags (0x1 display immediate items).
 */
public final class PivotTableOptions {
	public short styleFlags;
	public int bitFlags;
	public int sizeFlags;
	public byte kind;
	/**
	 * Starts at 1, so bit 0x1 is set on new options until resetMark clears it.
	 */
	public short mask = 1;
	/** The SXViewEx9 flags and auto format index. */
	public int viewEx9Flags;
	public short autoFormatIndex;
	public short version;
	/** The error caption, the missing-value caption and the tag. */
	public String subtitle;
	public String formatCode;
	public String headerText;
	/** The page field style, the table style and the vacated-cell style. */
	public String title;
	public String description;
	public String altText;
	public String grandTotalName;

	/** The count of page fields on a line before the next one starts. */
	public final int getLevel() {
		// Drops bit 0 and keeps the next eight bits. For example, bitFlags 0x07 gives 3, and
		// isPrinted is then true.
		return (bitFlags >> 1) & 0xFF;
	}

	/** Whether page fields run across, then down. */
	public final boolean isPrinted() {
		return (bitFlags & 1) != 0;
	}

	public final boolean isEnabled() {
		return BitFlagUtils.get(styleFlags, 0x1);
	}

	public final void setEnabled(boolean on) {
		styleFlags = BitFlagUtils.set(styleFlags, (short) 0x1, on);
	}

	public final boolean isCompact() {
		return BitFlagUtils.get(styleFlags, 0x2);
	}

	public final void setCompact(boolean on) {
		styleFlags = BitFlagUtils.set(styleFlags, (short) 0x2, on);
	}

	public final void setHeaderVisible(boolean on) {
		styleFlags = BitFlagUtils.set(styleFlags, (short) 0x200, on);
	}

	public final void setExpanded(boolean on) {
		// setExpanded and setRepeat write sizeFlags, not bitFlags, so getLevel and isPrinted do
		// not see them.
		sizeFlags = BitFlagUtils.set(sizeFlags, 0x8, on);
	}

	public final void setRepeat(boolean on) {
		sizeFlags = BitFlagUtils.set(sizeFlags, 0x40, on);
	}

	public final boolean isShowHeaders() {
		return BitFlagUtils.get(sizeFlags, 0x80);
	}

	/** Sets whether the items of a field show before the table is refreshed. */
	public final void resetMark(boolean on) {
		mask = BitFlagUtils.set(mask, (short) 0x1, on);
	}
}
