/*
 * Gives complex-type readers a presence test for SAX attributes, with or without a namespace.
 */
package com.tf.common.openxml.types;

import org.xml.sax.Attributes;

/**
 * Base of the readers of an XML schema's complex types.
 */
public class ComplexType {

	/**
	 * Whether the element has the attribute; a null namespace matches the attribute by its
	 * plain name.
	 */
	protected static boolean hasAttribute(String namespace, String localName, Attributes attrs) {
		// SAX getIndex returns -1 for a missing attribute.
		return (namespace == null ? attrs.getIndex(localName) : attrs.getIndex(namespace, localName)) >= 0;
	}
}
