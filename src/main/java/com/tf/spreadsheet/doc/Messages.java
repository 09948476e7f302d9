/*
 * Looks texts up in a static map that is filled once, when the class loads. A missing key comes
 * back as the key itself, so callers get visible text instead of null.
 */
package com.tf.spreadsheet.doc;

import java.util.HashMap;
import java.util.Map;

/** The texts of the spreadsheet model, by key; an unknown key is returned as it is. */
public final class Messages {
	private static final Map<String, String> TEXTS = new HashMap<String, String>();
	static {
		TEXTS.put("ID_OBJECT_SHEET_NAME", "Sheet");
		TEXTS.put("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY", "You cannot change part of an array.");
		TEXTS.put("ID_PIVOT_VALUE_SET", "Values");
		TEXTS.put("ID_PIVOT_EMPTY_VALUE", "(blank)");
		TEXTS.put("ID_POPUP_ITEM_PIVOTTABLE", "PivotTable");
		TEXTS.put("ID_MSG_CIRCULAR_REFERENCE", "A formula refers to its own cell, directly or through other cells.");
	}

	public static String getString(String key) {
		String s = TEXTS.get(key);
		return s == null ? key : s;
	}
}
