/*
 * A named DocElement that CTSlideTransition stores as its sndAc child.
 */
package com.tf.show.doc.anim;

/**
 * The sound a slide transition starts or stops ("sndAc").
 */
public class CTTransitionSoundAction extends DocElement {

	public CTTransitionSoundAction(String name) {
		super(name);
	}
}
