/*
 * A plain pair of namespace and element name, recorded for a tag that TrackingXmlSerializer still
 * has open.
 */
package com.tf.io.xml;

/**
 * A tag that TrackingXmlSerializer has opened and not yet closed.
 */
final class OpenTag {
	final String namespace;
	final String name;

	OpenTag(TrackingXmlSerializer owner, String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}
}
