package com.tf.show.doc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A CustomShow defines a subset of slides in a presentation to be shown when the user decides this
 * CustomShow to be presented.
 * A CustomShow object is a immutable object.
 */
public class CustomShow {
	
	private final String name;
	private final List slideIds;
	
	/**
	 * @param _name a unique name for this CustomShow
	 * @param _slideIds the ids of all slides contained by this CustomShow
	 */
	public CustomShow(String _name, Integer[] _slideIds) {
		// A null name is rejected. A null _slideIds array fails with NullPointerException when its
		// length is read.
		if (_name == null)
			throw new IllegalArgumentException("The name of a custom show cannot be null.");
		name = _name;
		// The ids are copied into a new list, so later changes to the caller's array do not affect
		// this show. Null entries are kept.
		slideIds = new ArrayList(_slideIds.length);
		Collections.addAll(slideIds, _slideIds);
	}
	
	/**
	 * @return the name of this CustomShow which should be unique to the related presentation.
	 */
	public final String getName() {
		return name;
	}
	
	/**
	 * Note: The returned List is unmodifiable.
	 * @return the ids of all slides which are contained by this CustomShow.
	 */
	public final List getSlideIds() {
		return Collections.unmodifiableList(slideIds);
	}
	
	/**
	 * Returns true when the other object is a CustomShow,
	 * has the same name and contains the same slides.
	 */
	public boolean equals(Object other) {
		if (other instanceof CustomShow) {
			CustomShow cs = (CustomShow)other;
			// The id lists are compared in order, so the same slides in a different order are not
			// equal.
			return name.equals(cs.name) && slideIds.equals(cs.slideIds);
		}
		return false;
	}
	
	/**
	 * Returns a hashcode which is dependant on this class.
	 */
	public int hashCode() {
		// Every instance returns the same value, so equal shows always share a hash code, as
		// equals requires.
		return CustomShow.class.hashCode();
	}

	/**
	 * Returns a string representation of this object. This is mainly provided for debugging.
	 */
	public String toString() {
		return "CustomShow(" +name+ "): " +slideIds;
	}
	
}
