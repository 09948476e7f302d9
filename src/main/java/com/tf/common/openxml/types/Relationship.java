/*
 * Holds one package relationship as three final fields set by the constructor.
 */
package com.tf.common.openxml.types;

import java.net.URI;

/**
 * A relationship of an OOXML package part: its id, its type URI and its target.
 */
public class Relationship {
	public final String id;
	public final String type;
	public final URI target;

	public Relationship(String id, String type, URI target) {
		this.id = id;
		this.type = type;
		this.target = target;
	}
}
