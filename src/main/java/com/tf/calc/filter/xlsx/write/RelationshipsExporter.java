/*
 * Collects a part's relationships in the order they are added, numbering them from the list size,
 * and serializes them as a relationships XML document. Ids marked external when added are written
 * with TargetMode External. Lookups by type compare type strings.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.common.openxml.types.Relationship;
import com.tf.spreadsheet.doc.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The relationships of one part, written as its .rels part; ids are rId1, rId2, ... */
public class RelationshipsExporter {
	private final List<Relationship> relationships = new ArrayList<Relationship>();
	private final Set<String> external = new HashSet<String>();

	/** Adds a relationship to a target relative to the part (or an outside URI) and returns its id. */
	public String add(URI type, URI target, boolean isExternal) {
		// Ids come from the list size and nothing is ever removed, so the first add gives rId1,
		// the third gives rId3, and ids never repeat.
		String id = "rId" + (relationships.size() + 1);
		relationships.add(new Relationship(id, type.toString(), target));
		if (isExternal)
			external.add(id);
		return id;
	}

	public Relationship[] getRelationships(URI type) {
		List<Relationship> found = new ArrayList<Relationship>();
		// A type with no match yields an empty array, not null.
		for (Relationship r : relationships)
			if (r.type.equals(type.toString()))
				found.add(r);
		return found.toArray(new Relationship[found.size()]);
	}

	public boolean isEmpty() {
		return relationships.isEmpty();
	}

	void write(Writer w) throws IOException {
		w.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
				+ "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">");
		for (Relationship r : relationships)
			w.write("<Relationship Id=\"" + r.id + "\" Type=\"" + r.type + "\" Target=\""
					+ XmlUtil.normalizeData(r.target.toString()) + (external.contains(r.id) ? "\" TargetMode=\"External\"/>" : "\"/>"));
		w.write("</Relationships>");
	}
}
