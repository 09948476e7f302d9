package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

/**
 * What a part importer does with one element: at its start tag, with its text, at its end tag.
 */
public class TagAction {
	public void start(String name, Attributes attr) {
	}

	public void characters(char[] ch, int start, int length) {
	}

	public void end(String name) {
	}
}
