/*
 * Base for the handlers VmlParseContext calls on shape tags; each keeps the context whose state it
 * shares, and getCurrentTag reads the tag stack that the context pushes before startTag and pops
 * after endTag.
 */
package com.tf.drawing.openxml.vml.impl;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the start and end of the tags it is registered for in a VML parse.
 */
abstract class TagHandler {
	protected final VmlParseContext context;

	protected TagHandler(VmlParseContext context) {
		this.context = context;
	}

	public abstract void startTag(String uri, Attributes attributes) throws SAXException;

	public abstract void endTag(String uri);

	/** the local name of the innermost open tag */
	protected final String getCurrentTag(Stack tagContext) {
		return (String) tagContext.peek();
	}
}
