/*
 * A sheet's manual page breaks for one direction, kept in a list.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

/** The manual page breaks of a sheet in one direction, in order. */
public class PageBreakList {
	private final List<PageBreak> breaks = new ArrayList<PageBreak>();

	public final int getCount() {
		return breaks.size();
	}

	/**
	 * Returns the live list, so breaks added through it are the ones stored.
	 */
	public final List getList() {
		return breaks;
	}
}
