/*
 * Each constant carries its prefixed element name, which toString returns, so concatenation writes
 * "v:roundrect" rather than ROUNDRECT.
 */
package com.tf.drawing.vml.parser;

/**
 * The VML elements a shape is written as.
 */
public enum VmlTag {
	SHAPE("v:shape"), SHAPETYPE("v:shapetype"), GROUP("v:group"), IMAGE("v:image"), LINE("v:line"), OVAL("v:oval"),
	POLYLINE("v:polyline"), RECT("v:rect"), ROUNDRECT("v:roundrect");

	private final String name;

	private VmlTag(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
