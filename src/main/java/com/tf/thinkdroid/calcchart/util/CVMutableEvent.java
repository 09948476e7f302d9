/*
 * Lets one PropertyChangeEvent object carry different events by overriding the name and value
 * getters with fields that set replaces. The pool is a shared list of at most 16 recycled events,
 * guarded by locking on the list itself.
 */
package com.tf.thinkdroid.calcchart.util;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

/**
 * A property change event whose source, name and values can be set again, so that one instance
 * carries many events. obtain takes one from a small pool and recycle gives it back; create makes
 * a new one that is left to the garbage collector.
 */
public class CVMutableEvent extends PropertyChangeEvent {
	private static final ArrayList<CVMutableEvent> pool = new ArrayList<CVMutableEvent>();

	private String name;
	private Object oldValue;
	private Object newValue;

	public CVMutableEvent(Object source) {
		super(source, null, null, null);
	}

	public static CVMutableEvent create(Object source, String name, Object oldValue, Object newValue) {
		CVMutableEvent event = new CVMutableEvent(source);
		event.set(name, oldValue, newValue);
		return event;
	}

	public static CVMutableEvent obtain(Object source, String name, Object oldValue, Object newValue) {
		CVMutableEvent event;
		synchronized (pool) {
			// The last pooled event is reused; a new one is made only when the pool is empty.
			event = pool.isEmpty() ? new CVMutableEvent(source) : pool.remove(pool.size() - 1);
		}
		// A reused event still holds the source of its previous use, so the source is replaced
		// here.
		event.source = source;
		return event.set(name, oldValue, newValue);
	}

	public final CVMutableEvent set(String name, Object oldValue, Object newValue) {
		this.name = name;
		this.oldValue = oldValue;
		this.newValue = newValue;
		return this;
	}

	/** Gives the event back to the pool; it must not be used afterwards. */
	public final void recycle() {
		set(null, null, null);
		synchronized (pool) {
			// Past 16 pooled events the extra one is dropped for the garbage collector. The
			// contains check keeps a twice-recycled event from being pooled twice and handed out
			// to two callers.
			if (pool.size() < 16 && !pool.contains(this)) {
				pool.add(this);
			}
		}
	}

	/**
	 * These getters read this class's fields, because the superclass was built with null name and
	 * values.
	 */
	@Override
	public String getPropertyName() {
		return name;
	}

	@Override
	public Object getOldValue() {
		return oldValue;
	}

	@Override
	public Object getNewValue() {
		return newValue;
	}
}
