/*
 * Wraps an ArrayList of slides with lookups by position and by slideId. findById walks the list
 * and returns the first slide with that id.
 */
package com.tf.show.doc;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ordered list of slides, masters or layouts, found by position or by slide id.
 */
public class SlideList implements Serializable {
	private static final long serialVersionUID = 1L;
	private final ArrayList list = new ArrayList();

	public final int size() {
		return list.size();
	}

	public final Slide get(int index) {
		// An index at or past the end gives null.
		return index < list.size() ? (Slide) list.get(index) : null;
	}

	/** the slide with the id, or null */
	public final Slide findById(int id) {
		for (int i = 0; i < list.size(); i++)
			if (((Slide) list.get(i)).slideId == id)
				return (Slide) list.get(i);
		return null;
	}

	public final int indexOf(Slide slide) {
		return list.indexOf(slide);
	}

	public final void add(Slide slide) {
		list.add(slide);
	}

	public final void insert(Slide slide, int index) {
		// The position is clamped into range: with three slides, index 7 appends at 3 and index -2
		// inserts at 0.
		list.add(Math.max(0, Math.min(index, list.size())), slide);
	}

	public final void remove(Slide slide) {
		list.remove(slide);
	}

	public final ArrayList toList() {
		// A copy, so changes to it leave this list alone.
		return new ArrayList(list);
	}

	public final void dispose() {
		list.clear();
	}
}
