package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.util.BitFlagUtils;

/**
 * An item of a pivot field.
 * 
 * @exclude
 */
public final class PivotFieldItem implements Comparable {

    public String caption;

    /**
     * transient, and set only while items are being sorted.
     */
    private transient Comparable sortKey;

	/**
	 * Bitflags
	 */
    private byte flags;

	/**
	 * the kind of items.
	 */
	public byte kind;

	/**
	 * index
	 */
	public int index;

	public PivotFieldItem(byte kind, int index) {
		super();
		this.kind = kind;
		this.index = index;
	}

	public PivotFieldItem(int index) {

		this((byte) 0, index);
	}

	public final PivotFieldItem copy() {

		PivotFieldItem copying = new PivotFieldItem(kind, index);

		// The sort key is not copied, so a copy cannot be sorted until a key is set.
		copying.flags = flags;
		copying.caption = caption;

		return copying;
	}
	
	/**
	 * Resolve the item's value while the caption is not filled.
	 * @param ownerSettings the owner field settings.
	 * @return the caption, or the value of the source item.
	 */
	public final Object resolveValue(PivotFieldSettings ownerSettings) {
		// try to get the caption from the settings.
		Object value = this.caption;
		// A caption always wins. Otherwise a PivotField2 source supplies the value at this index:
		// numbers as a boxed double, others as text. Any other source leaves null.
		if (value == null) {
			PivotFieldBase f = ownerSettings.source;
			if (f instanceof PivotField2) {
				PivotValue pi = ((PivotField2) f).items
						.getItem(this.index);

				if (pi instanceof NumberPivotValue) {
					if (ownerSettings.pageOrder == 0) {
						int formatIndex = f.sortKey & 0xffff;
					}
					value = ((NumberPivotValue) pi).getValue();
				} else {
					value = pi.getText();
				}
			}
		}
		
		return value;
	}
	
	/**
	 * Sets the flags; the 8 bit also sets the 1 bit.
	 */
	public final void setFlags(byte f) {
		flags = f;
		
		// Bit 8 implies bit 1, so f 0x08 stores 0x09.
		if (BitFlagUtils.get((short) flags, (short) 8)) {
			this.setFlagBit1(true);
		}
	}


	public final void setSortKey(Comparable key) {

		sortKey = key;
	}

	public final void setFlagBit1(boolean value) {

		flags = (byte) BitFlagUtils.set((short) flags, (short) 1, value);
	}

	public final void setFlagBit2(boolean value) {

		flags = (byte) BitFlagUtils.set((short) flags, (short) 2, value);
	}

	/**
	 * return the value of the 1 bit.
	 */
	public final boolean isFlagBit1() {

		return BitFlagUtils.get((short) flags, (short) 1);
	}

	/**
	 * set the value of the 8 bit.
	 */
	public final void setFlagBit8(boolean set) {

		flags = (byte) BitFlagUtils.set((short) flags, (short) 8, set);
	}

	/**
	 * return the value of the 2 bit.
	 */
	public final boolean isFlagBit2() {
		
		return BitFlagUtils.get((short) flags, (short) 2);
	}
	
	public final void setFlagBit16(boolean set) {

		flags = (byte) BitFlagUtils.set((short) flags, (short) 16, set);
	}

	public final boolean isFlagBit16() {

		return BitFlagUtils.get((short) flags, (short) 16);
	}

	/**
	 * get flags
	 * 
	 * @return flags
	 */
	public final byte getFlags() {

		return flags;
	}

	public final Object clone() {

		return this.copy();
	}
	
    public final int compareTo(Object obj) {
        if (obj instanceof PivotFieldItem) {
			// Both items need a non-null sort key, or this call throws. A non-item always ranks
			// below this one.
			return sortKey.compareTo(((PivotFieldItem) obj).sortKey);
		} else {
			return 1;
		}
    }

	public final String toString() {

		return "PivotFieldItem : " + this.index;
	}
}
