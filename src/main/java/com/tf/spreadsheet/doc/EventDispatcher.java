/*
 * Delivers each CVEvent to every registered listener in registration order. The copy-on-write list
 * lets a listener add or remove listeners while an event is being dispatched; that change applies
 * from the next event on.
 */
package com.tf.spreadsheet.doc;

import java.beans.PropertyChangeListener;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the events of a workbook to its listeners, in the order they were added. */
public class EventDispatcher {
	private final Workbook book;
	private final CopyOnWriteArrayList<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

	public EventDispatcher(Workbook book) {
		this.book = book;
	}

	public final void addListener(PropertyChangeListener l) {
		// addIfAbsent keeps a single entry per listener, so adding one twice still gives it only
		// one call per event.
		listeners.addIfAbsent(l);
	}

	public final void removeListener(PropertyChangeListener l) {
		listeners.remove(l);
	}

	public final void dispatch(CVEvent event) {
		for (PropertyChangeListener l : listeners)
			l.propertyChange(event);
	}
}
