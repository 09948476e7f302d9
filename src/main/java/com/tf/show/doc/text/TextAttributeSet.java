/*
 * A key-to-value map with one optional resolve parent that forms a lookup chain. Getters walk the
 * chain, while every write and query of definition touches only this set. A run's set is parented
 * to its paragraph's set, which is parented to a base style, which is how unset values are
 * inherited.
 */
package com.tf.show.doc.text;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Text attributes by key. A key that is not set here is read from the resolve parent, so a run's
 * attributes fall back to its paragraph's style and on to the master's.
 */
public class TextAttributeSet implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	/**
	 * Never holds a null value, because addAttribute removes the key instead. This is why
	 * getAttribute can treat null as "not here".
	 */
	protected HashMap attributes = new HashMap();
	private TextAttributeSet resolveParent;

	public final Object getAttribute(Object key) {
		// Returns the first value found up the chain. For example, a run without FONT_SIZE yields
		// its paragraph's size, and failing that the master's.
		for (TextAttributeSet s = this; s != null; s = s.resolveParent) {
			Object v = s.attributes.get(key);
			if (v != null)
				return v;
		}
		return null;
	}

	public final boolean isDefined(Object key) {
		// Looks only at this set; a value inherited from the parent does not count as defined.
		return attributes.containsKey(key);
	}

	public final void addAttribute(Object key, Object value) {
		if (value == null)
			attributes.remove(key);
		else
			attributes.put(key, value);
	}

	public final void addAttributes(TextAttributeSet set) {
		// Keys present in set overwrite this set's values. Set's resolve parent is not copied.
		attributes.putAll(set.attributes);
	}

	public final TextAttributeSet getResolveParent() {
		return resolveParent;
	}

	public final void setResolveParent(TextAttributeSet parent) {
		// A set is never made its own parent; passing this clears the parent instead.
		resolveParent = parent == this ? null : parent;
	}

	public final void removeAttributes() {
		attributes.clear();
	}

	/** a copy with its own attributes and the same resolve parent */
	public TextAttributeSet copy() {
		try {
			TextAttributeSet c = (TextAttributeSet) super.clone();
			// The map is new but holds the same value objects, and the copy keeps the same parent
			// object.
			c.attributes = new HashMap(attributes);
			return c;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	@Override
	public boolean equals(Object o) {
		// Parents are compared by identity, so two sets with equal maps but different parents are
		// not equal.
		return o instanceof TextAttributeSet && ((TextAttributeSet) o).attributes.equals(attributes)
				&& ((TextAttributeSet) o).resolveParent == resolveParent;
	}

	@Override
	public int hashCode() {
		// Uses only the map, which stays consistent with equals because equal sets have equal
		// maps.
		return attributes.hashCode();
	}
}
