package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract Class representing data model for xxItem list in field.
 *
 * @exclude
 */
public abstract class PivotIndexList implements TypedPivot {
	
	/**
	 * The owner
	 */
	protected PivotTable owner;

	
	/**
	 * The index container.
	 */
	protected List indexes;

	/**
	 * Constructor.
	 */
	public PivotIndexList(PivotTable owner) {
		// owner may be null; it is stored without checks. The index list always starts empty,
		// never null.
		super();

		this.owner = owner;
		this.indexes = new ArrayList();
	}
	
	/**
	 * Get the <tt>Integer</tt><b>(in row)</b> that store an index on the corresponding to the given index. 
	 * @param idx in index
	 * @return <tt>Integer</tt><b>(in row)</b> that store an index. null when there is no index.
	 */
	final public Integer getIndex(int idx) {

		// Positions past the end give null instead of throwing. A negative idx passes the size
		// check and makes get throw.
		Integer index = null;

		// get data index
		if (idx < indexes.size()) {
			index = (Integer) indexes.get(idx);
		}

		return index;
	}

	/**
	 * Get pivot items that is stored in the field. It is depended to the
	 * subclass.
	 * 
	 * @return pivot items
	 */
	abstract public List getItems();

	/**
	 * Get index list.
	 * 
	 * @return index list that is in this field
	 */
	final public List getIndexes() {

		// This is the live list, not a copy, so changes made through it change this object.
		return indexes;
	}

	/**
	 * Add an index. if it contains this index, it just ignore
	 * 
	 * @param idx in index
	 * @return true if add the idx into indexes
	 */
	final public boolean addIndex(int idx) {

		boolean modified = false;

		// indexOf boxes idx, so it matches stored Integers by value. Duplicates are skipped, so
		// each index appears at most once.
		if (indexes.indexOf(idx) < 0) {
			indexes.add(Integer.valueOf(idx));
			modified = true;
		}

		return modified;
	}

	/**
	 * Get the size of the index list.
	 * 
	 * @return the size of the indexes container.
	 */
	final public int size() {

		return indexes.size();
	}
	
	/**
	 * Copy indexes.
	 * 
	 * @return indexes that can be modified.
	 */
	final public List copyIndexes() {
		
		// The new list holds the same immutable Integers, so it can be changed without touching
		// this list.
		List copying = new ArrayList(indexes.size());
		Iterator iterator = indexes.iterator();
		while (iterator.hasNext()) {
			Integer idx = (Integer) iterator.next();
			copying.add(idx);
		}
		
		return copying;
	}
}
