/*
 * Keeps the records in a list, in the order they are added.
 */
package com.tf.spreadsheet.doc.extend;

import java.util.ArrayList;
import java.util.List;

/** Records of newer file versions that a workbook keeps to write them back. */
public class Extensions {
	public final List<Object> records = new ArrayList<Object>();
}
