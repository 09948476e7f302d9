/*
 * Keeps each property as a type in types and its bytes at the same index in values, so the two
 * lists must grow together.
 */
package com.tf.spreadsheet.doc.format;

import java.util.ArrayList;
import java.util.List;

/**
 * The format changes a conditional format applies, as BIFF8 extended XF properties: each a
 * property type and its data.
 */
public class DifferentialFormat {
	public final List<Integer> types = new ArrayList<Integer>();
	public final List<byte[]> values = new ArrayList<byte[]>();

	public final int getPropertyCount() {
		return types.size();
	}

	/** The size of the properties as written: 4 bytes of type and size, then the data, each. */
	public final int getDataSize() {
		// Two properties of 8 and 2 bytes give 12 + 6 = 18.
		int n = 0;
		for (byte[] v : values)
			n += 4 + v.length;
		return n;
	}
}
