/*
 * A flat list of slides that holds their texts and animations.
 */
package com.tf.show.extra.simple;

import java.util.ArrayList;
import java.util.List;

/**
 * A presentation in plain terms: its slides' texts and animations, for finding text.
 */
public class SimpleShow {
	public final List slides = new ArrayList();
}
