package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/**
 * Data structure for storing item index and informations of location.
 * 
 * @exclude
 */
public final class PivotLocation {

	/**
	 * startIndex
	 */
	public int startIndex;

	/**
	 * endIndex
	 */
	public int endIndex;

	/**
	 * count
	 */
	public int count;

	/**
	 * items
	 */
	public List items;

	/**
	 * Constructor.
	 */
	public PivotLocation() {
		super();

		// items starts empty and is never null here.
		this.items = new ArrayList();
	}
}
