/*
 * A range-grouped cache field that also holds shared items in items2, so
 * PivotFieldUtil.getItemList returns them. The group items come from the parent list. The bounds,
 * the step and the format are plain fields.
 */
package com.tf.calc.doc.pivot;

/**
 * A field grouped by ranges of numbers or dates (SXRng): from minValue to maxValue by sumValue,
 * or by the date unit formatText. items2 holds the shared items of the field.
 */
public final class PivotNumericField extends PivotItemContainer implements PivotValueHolder {
	public PivotItemList items2;
	public double minValue;
	public double maxValue;
	public double sumValue;
	public String formatText;
	/** The SXRng flags: bits 2 to 4 are the date unit, 0 for numbers. */
	public int fieldFlags;

	public PivotNumericField(String name) {
		this(name, true);
	}

	public PivotNumericField(String name, boolean createItemList) {
		super(name);
		// With createItemList false, items2 stays null until reset is called. Until then,
		// getValueList returns null and addValue throws NullPointerException.
		if (createItemList)
			items2 = new PivotItemList();
	}

	public final byte getType() {
		return 1;
	}

	/** Whether the field is grouped by a date unit. */
	public final boolean isGrouped() {
		// 0x1C masks bits 2 to 4: fieldFlags 0x04 gives true, while 0x01 or 0x20 gives false.
		return (fieldFlags & 0x1C) != 0;
	}

	public final void addValue(PivotValue value) {
		items2.addItem(value);
	}

	public final void reset() {
		// Drops all shared items and brings usedItemCount back to -1.
		items2 = new PivotItemList();
	}

	public final PivotItemList getValueList() {
		return items2;
	}
}
