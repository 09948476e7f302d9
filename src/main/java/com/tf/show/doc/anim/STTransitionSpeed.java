/*
 * The lower-case names read the same as the speed values slow, med and fast of the spd attribute.
 */
package com.tf.show.doc.anim;

/**
 * The speed of a slide transition.
 */
public enum STTransitionSpeed {
	slow, med, fast
}
