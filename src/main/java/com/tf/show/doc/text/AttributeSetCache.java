/*
 * Static factory for attribute sets, plus a pool of SimpleAttributeSets shared by all threads.
 * obtain and recycle are synchronized on the class because the pool is static.
 */
package com.tf.show.doc.text;

import java.util.ArrayList;

/**
 * Makes attribute sets, and keeps used edit sets for reuse.
 */
public final class AttributeSetCache {
	private static final ArrayList pool = new ArrayList();

	private AttributeSetCache() {
	}

	public static TextAttributeSet newAttributeSet() {
		return new TextAttributeSet();
	}

	/** an empty set, from the pool when one is free */
	public static synchronized SimpleAttributeSet obtain() {
		// The pool is last-in, first-out: the most recently recycled set is handed out first.
		return pool.isEmpty() ? new SimpleAttributeSet() : (SimpleAttributeSet) pool.remove(pool.size() - 1);
	}

	/** gives the set back; it must not be used afterwards */
	public static synchronized void recycle(SimpleAttributeSet set) {
		// Clearing the attributes and the parent here is what lets obtain return a set that is
		// always empty and has no parent.
		set.removeAttributes();
		set.setResolveParent(null);
		pool.add(set);
	}
}
