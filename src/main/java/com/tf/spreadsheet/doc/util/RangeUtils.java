/*
 * Turns arrays of ranges into lists.
 */
package com.tf.spreadsheet.doc.util;

import com.tf.spreadsheet.doc.Range2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers for ranges.
 */
public final class RangeUtils {
	private RangeUtils() {
	}

	/** The ranges as a list; none for null. */
	public static List<Range2> toList(Range2[] ranges) {
		// The copy is a growable ArrayList, unlike the fixed-size view Arrays.asList returns, so
		// callers may add and remove items; the Range2 objects themselves are shared, not copied.
		return ranges == null ? new ArrayList<Range2>() : new ArrayList<Range2>(Arrays.asList(ranges));
	}
}
