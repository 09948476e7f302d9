/*
 * Base class of cache fields. It keeps the field's name, an int of bit flags that the typed
 * accessors read and write, and plain numeric settings. Every setter goes through set, which
 * changes one mask through BitFlagUtils and leaves the other bits as they were. Subclasses supply
 * getType.
 */
package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.util.BitFlagUtils;

/**
 * A field of a pivot cache (SXFDB): its name, its flags, and what the cache keeps of its source
 * column. flags holds the SXFDB bits: 0x1 all items shared, 0x2 some unshared, 0x20 numbers only,
 * 0x80 text or other items, 0x100 minimum and maximum valid, 0x200 item indexes of two bytes,
 * 0x400 items that are no dates, 0x800 dates.
 */
public abstract class PivotFieldBase {
	public String name;
	public int flags;
	public int sortOrder;
	/** The default subtotal function, or the base field of a grouped field. */
	public int subtotal;
	/** The count of group items. */
	public int layoutIndex;
	/** The count of merged (shared) items of a grouped field. */
	public int mergeCount;
	/** The number format index (low 16 bits). */
	public short sortKey;
	/** Whether the field is in use while the cache is read again from its source. */
	public boolean visible = true;

	public PivotFieldBase(String name) {
		this.name = name;
	}

	/** 0 a source field with items, 1 a range group, 2 a calculated field, 3 a discrete group. */
	public abstract byte getType();

	/**
	 * Sets or clears only the bits in mask. For example, flags 0x21 with set(0x1, false) becomes
	 * 0x20.
	 */
	private void set(int mask, boolean on) {
		flags = BitFlagUtils.set(flags, mask, on);
	}

	public final boolean isRequired() {
		return BitFlagUtils.get(flags, 0x1);
	}

	public final void setRequired(boolean on) {
		set(0x1, on);
	}

	/**
	 * Changes only the 0x2 bit of flags, not the visible field.
	 */
	public final void setVisible(boolean on) {
		set(0x2, on);
	}

	public final void setHidden(boolean on) {
		set(0x20, on);
	}

	public final void setCollapsed(boolean on) {
		set(0x80, on);
	}

	public final void setTotal(boolean on) {
		set(0x100, on);
	}

	/**
	 * Reads back the same 0x200 bit that setShowAll writes.
	 */
	public final boolean isShowAll() {
		return BitFlagUtils.get(flags, 0x200);
	}

	public final void setShowAll(boolean on) {
		set(0x200, on);
	}

	public final void setOutline(boolean on) {
		set(0x400, on);
	}

	public final void setDrillable(boolean on) {
		set(0x800, on);
	}
}
