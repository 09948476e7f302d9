/*
 * Parses a relationships part with SAX into a list of Relationship entries, one per Relationship
 * element in document order, then answers lookups by id or by type with linear scans. Any external
 * entity the part names is read as empty text, so the parser never fetches it.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.openxml.types.Relationship;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * The relationships of one part, read from its _rels/NAME.rels part.
 */
public class Relationships {
	private final List<Relationship> list = new ArrayList<Relationship>();

	public Relationships(InputStream in) throws Exception {
		SAXParserFactory f = SAXParserFactory.newInstance();
		f.setNamespaceAware(true);
		f.newSAXParser().parse(in, new DefaultHandler() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}

			@Override
			public void startElement(String uri, String localName, String qName, Attributes a) {
				if ("Relationship".equals(localName)) {
					list.add(new Relationship(a.getValue("Id"), a.getValue("Type"), toUri(a.getValue("Target"))));
				}
			}
		});
	}

	/**
	 * Spaces are escaped first, so "my file.xml" becomes "my%20file.xml". A target that is still
	 * rejected is rebuilt as a path-only URI, whose constructor quotes the illegal characters. A
	 * failure there surfaces as IllegalArgumentException.
	 */
	private static URI toUri(String target) {
		try {
			return URI.create(target.replace(" ", "%20"));
		} catch (IllegalArgumentException e) {
			try {
				return new URI(null, null, target, null);
			} catch (URISyntaxException e2) {
				throw new IllegalArgumentException(e2);
			}
		}
	}

	/**
	 * Returns the first entry with this id, or null when none matches.
	 */
	public Relationship getRelationshipById(String id) {
		for (Relationship r : list) {
			if (r.id.equals(id)) {
				return r;
			}
		}
		return null;
	}

	/** The relationships of the type, in document order; null when there is none. */
	public Relationship[] getRelationshipsByType(String type) {
		List<Relationship> found = new ArrayList<Relationship>();
		for (Relationship r : list) {
			if (r.type.equals(type)) {
				found.add(r);
			}
		}
		return found.isEmpty() ? null : found.toArray(new Relationship[found.size()]);
	}
}
