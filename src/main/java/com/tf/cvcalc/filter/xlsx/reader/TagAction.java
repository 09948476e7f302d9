/*
 * Does nothing for any event, so an action overrides only what it needs; XMLPartImporter sets
 * parent, then calls start, characters and end for each element.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

/**
 * What a part importer does with one element: at its start tag, with its text, at its end tag.
 */
public class TagAction {
	/** The local name of the enclosing element, set as the element starts. */
	String parent;

	public String getParent() {
		return parent;
	}

	public void start(String name, Attributes attr) {
	}

	public void characters(char[] ch, int start, int length) {
	}

	public void end(String name) {
	}
}
