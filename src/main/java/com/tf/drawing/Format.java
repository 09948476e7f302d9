/*
 * Keeps settings in one map keyed by Key identity, falls back to each key's default on read, and
 * sends every write through the changed hook, which is empty here, so a plain Format notifies
 * nobody.
 */
package com.tf.drawing;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A bag of properties keyed by {@link IShape.Key}. A key that is not set here reads as the key's
 * default value. Each change is passed to {@link #changed} with the old own value, null when the
 * key was not set.
 */
public class Format implements Cloneable
{
	protected HashMap map = new HashMap();

	public Object get(IShape.Key key)
	{
		Object value = map.get(key);
		// A key stored with null reads as null, not as its default; only an absent key falls back.
		return value != null || map.containsKey(key) ? value : key.defaultValue;
	}

	public void put(IShape.Key key, Object value)
	{
		// Fires even when the new value equals the old one.
		changed(key, map.put(key, value), value);
	}

	public void remove(IShape.Key key)
	{
		if (map.containsKey(key))
			changed(key, map.remove(key), null);
	}

	public boolean isDefined(IShape.Key key)
	{
		return map.containsKey(key);
	}

	public final boolean getOwnBooleanProperty(IShape.Key key)
	{
		// Ignores the default: FILLED, whose default is true, reads false here until it is set.
		return Boolean.TRUE.equals(map.get(key));
	}

	public final void setOwnBooleanProperty(IShape.Key key, boolean value)
	{
		put(key, Boolean.valueOf(value));
	}

	protected final int getInt(IShape.Key key)
	{
		// Only for keys holding numbers; an unset key whose default is null fails on unboxing.
		return ((Number) get(key)).intValue();
	}

	protected final double getDouble(IShape.Key key)
	{
		return ((Number) get(key)).doubleValue();
	}

	public final boolean getBooleanProperty(IShape.Key key)
	{
		return Boolean.TRUE.equals(get(key));
	}

	/**
	 * Copies every property set in the given format over this one's, as one COMPOUND change whose
	 * old value maps each key to its old own value.
	 */
	public void putAllFrom(Format format)
	{
		HashMap old = new HashMap();
		for (Iterator i = format.map.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry e = (Map.Entry) i.next();
			// Writes straight into the map so the whole copy is one event; keys absent from the
			// source keep their values.
			old.put(e.getKey(), map.put(e.getKey(), e.getValue()));
		}
		if (!old.isEmpty())
			changed(IShape.COMPOUND, old, null);
	}

	/**
	 * A copy with its own property map; formats held as values are copied too.
	 */
	public Format copyFormat()
	{
		try
		{
			Format copy = (Format) super.clone();
			// clone shares the map reference, so the copy needs a fresh map before it is filled.
			copy.map = new HashMap();
			for (Iterator i = map.entrySet().iterator(); i.hasNext();)
			{
				Map.Entry e = (Map.Entry) i.next();
				Object v = e.getValue();
				copy.map.put(e.getKey(), v instanceof Format ? ((Format) v).copyFormat() : v);
			}
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e.toString());
		}
	}

	protected void changed(IShape.Key key, Object oldValue, Object newValue)
	{
	}
}
