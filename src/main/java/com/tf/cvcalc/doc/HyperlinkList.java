/*
 * A sheet's hyperlinks as a list, with a count accessor.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;

/** The hyperlinks of a sheet. */
public class HyperlinkList extends ArrayList<HyperlinkItem> {
	public final int getCount() {
		return size();
	}
}
