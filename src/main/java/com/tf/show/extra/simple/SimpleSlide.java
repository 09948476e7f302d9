/*
 * A slide's index, the texts of its shapes in order, and its animation.
 */
package com.tf.show.extra.simple;

import java.util.ArrayList;
import java.util.List;

/**
 * A slide in plain terms: the texts of its shapes, in order, and its animation (the slide's
 * transition), null for none.
 */
public class SimpleSlide {
	/**
	 * Fixed when the slide is made; the texts and animation are filled in afterwards.
	 */
	public final int index;
	public final List texts = new ArrayList();
	public Object animation;

	public SimpleSlide(int index) {
		this.index = index;
	}
}
