/*
 * Keeps a two-way registry that register updates on both sides so they agree. values maps ids to
 * objects, in id order or in registration order. keys maps each object by identity back to the
 * last id it was registered under.
 */
package com.tf.drawing.util;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Objects registered under integer ids, found both ways; the reverse lookup goes by identity.
 */
public class IntegerIdentityMap
{
	private final boolean unique;
	private final boolean sorted;
	private Map values;
	private IdentityHashMap keys = new IdentityHashMap();

	/**
	 * @param unique an object keeps one id, registering it again drops its earlier id
	 * @param sorted valueList follows the ids rather than the order of registration
	 */
	public IntegerIdentityMap(boolean unique, boolean sorted)
	{
		this.unique = unique;
		this.sorted = sorted;
		clear();
	}

	/**
	 * @return the object the id held before, or null
	 */
	public final Object register(Integer id, Object value)
	{
		// In unique mode the object's earlier id is dropped, so register(1, a) then register(2, a)
		// leaves only 2 mapped to a.
		if (unique && keys.containsKey(value))
			values.remove(keys.get(value));
		Object old = values.put(id, value);
		// The displaced object's reverse entry is removed only when it points at this id; if that
		// object was later registered under another id, that link stays.
		if (old != null && id.equals(keys.get(old)))
			keys.remove(old);
		keys.put(value, id);
		return old;
	}

	public final Object get(Integer id)
	{
		return values.get(id);
	}

	public final Object get(int id)
	{
		return values.get(Integer.valueOf(id));
	}

	/** the id of the object, or null when it is not registered */
	public final Integer keyOf(Object value)
	{
		return (Integer) keys.get(value);
	}

	public final int size()
	{
		return values.size();
	}

	public final List valueList()
	{
		return new ArrayList(values.values());
	}

	public final void clear()
	{
		values = sorted ? new TreeMap() : new LinkedHashMap();
		keys.clear();
	}
}
