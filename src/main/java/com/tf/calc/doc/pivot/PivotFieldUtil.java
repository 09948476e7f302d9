/*
 * Static helpers that reach a field's shared item list through PivotValueHolder, and that format
 * cache stream indexes.
 */
package com.tf.calc.doc.pivot;

/** Helpers over cache fields. */
public final class PivotFieldUtil {
	/** The shared items of a field that holds values, else null. */
	public static PivotItemList getItemList(PivotFieldBase field) {
		return field instanceof PivotValueHolder ? ((PivotValueHolder) field).getValueList() : null;
	}

	/** Whether the field keeps items of the source records. */
	public static boolean hasItems(PivotFieldBase field) {
		return getItemList(field) != null;
	}

	/** The name of the cache stream with this index in the _SX_DB_CUR storage, e.g. 0001. */
	public static String formatIndex(int index) {
		// Gives four uppercase hex digits, zero-padded: index 26 gives 001A.
		return String.format("%04X", index);
	}
}
