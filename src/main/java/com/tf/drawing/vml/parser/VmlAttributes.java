/*
 * Holds attribute names as constants; the class has no instances.
 */
package com.tf.drawing.vml.parser;

/**
 * Names of VML attributes.
 */
public final class VmlAttributes {
	/** the shape type number of a shape type */
	public static final String SPT = "o:spt";

	private VmlAttributes() {
	}
}
