/*
 * Holds the target string of an object that a presentation links or embeds.
 */
package com.tf.show.doc.external;

/**
 * An object that a presentation links or embeds, e.g. a hyperlink target, by its id.
 */
public class ExternalObject {
	public final String target;

	public ExternalObject(String target) {
		this.target = target;
	}
}
