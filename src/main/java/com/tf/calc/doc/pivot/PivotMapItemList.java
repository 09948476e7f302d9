package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Data model for xxItem list in field.
 * 
 * 
 * @exclude
 */
public final class PivotMapItemList extends PivotIndexList {

	// map that include index mapping table.
	public Map indexMap;

	/**
	 * transient, so this list is not serialized with the object.
	 */
	public transient List cachedItems;

	/**
	 * Constructor.
	 */
	public PivotMapItemList(PivotTable owner) {
		super(owner);

		indexMap = new HashMap();
	}

	/**
	 * Copy given pivot item list's index map
	 * 
	 * @return a copied index map.
	 */
	private Map copyIndexMap() {

		// Keys and values are immutable Integers, so copying the entries gives a fully independent
		// map.
		Map copying = new HashMap();

		Iterator iterator = indexMap.keySet().iterator();
		while (iterator.hasNext()) {

			Integer key = (Integer) iterator.next();
			Integer value = (Integer) indexMap.get(key);

			copying.put(key, value);
		}

		return copying;
	}

	/**
	 * copy this instance.
	 * 
	 * @param tmpOwner
	 *            target owner(or parent)
	 */
	public final PivotMapItemList copy(PivotTable tmpOwner) {
		// The copy gets its own lists and map. The cached item objects themselves are shared with
		// this instance.
		PivotMapItemList copying = new PivotMapItemList(tmpOwner);

		List itemsCopying = null;
		if (cachedItems != null) {
			itemsCopying = new ArrayList(cachedItems.size());
			Iterator iterator = cachedItems.iterator();
			while (iterator.hasNext()) {
				itemsCopying.add(iterator.next());
			}
		}

		copying.cachedItems = itemsCopying;
		copying.indexes = this.copyIndexes();
		copying.indexMap = this.copyIndexMap();

		return copying;
	}

	final public List getItems() {
		// Always null: this list keeps only indexes and their mapping.
		return null;
	}

	/**
	 * put index mapping
	 * 
	 * @param idx
	 *            in index
	 * @param mapTo
	 *            mapping index
	 */
	final public void putMapping(int idx, int mapTo) {

		// Both ints are boxed. An existing mapping for idx is replaced.
		indexMap.put(idx, mapTo);
	}

	/**
	 * get mapping index
	 * 
	 * @param key
	 *            in index
	 * @return mapping index, or 32765 when there is none
	 */
	final public int getMapping(int key) {

		Integer eachTo = (Integer) indexMap.get(key);
		int mapTo;
		if (eachTo != null) {
			mapTo = eachTo.intValue();
		} else {
			// An unmapped key yields 32765, never null or an exception.
			mapTo = 32765;
		}

		return mapTo;
	}

	/**
	 * @see com.tf.calc.doc.pivot.TypedPivot#getKind()
	 */
	final public byte getKind() {

		// Kind 0 identifies this list type through TypedPivot.
		return 0;
	}
}
