/*
 * Collects content types while parts are stored and writes them last: defaults by extension, then
 * overrides by part name, each group in insertion order. A repeated key replaces the earlier type
 * but keeps its original position.
 */
package com.tf.calc.filter.xlsx.write;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/** The [Content_Types].xml part: a content type for each extension, and one for each XML part. */
public class ContentTypesExporter {
	private final Map<String, String> defaults = new LinkedHashMap<String, String>();
	private final Map<String, String> overrides = new LinkedHashMap<String, String>();

	public ContentTypesExporter() {
		// rels and xml are preset, so every .rels entry, including _rels/.rels, is covered without
		// an override.
		defaults.put("rels", "application/vnd.openxmlformats-package.relationships+xml");
		defaults.put("xml", "application/xml");
	}

	/** Records a stored part: XML parts by name, other files (images) by extension. */
	public void add(ParentPartExporter part) {
		String name = part.getPartName();
		// For example, xl/media/image1.png becomes a png default, while xl/comments1.xml gets its
		// own override.
		if (name.endsWith(".xml"))
			addOverride(name, part.getContentType());
		else
			addDefault(name.substring(name.lastIndexOf('.') + 1), part.getContentType());
	}

	public void addDefault(String extension, String contentType) {
		defaults.put(extension, contentType);
	}

	public void addOverride(String partName, String contentType) {
		// Part names are stored with a leading slash, so xl/workbook.xml becomes /xl/workbook.xml.
		overrides.put("/" + partName, contentType);
	}

	public void write(Writer w) throws IOException {
		w.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
				+ "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">");
		for (Map.Entry<String, String> e : defaults.entrySet())
			w.write("<Default Extension=\"" + e.getKey() + "\" ContentType=\"" + e.getValue() + "\"/>");
		for (Map.Entry<String, String> e : overrides.entrySet())
			w.write("<Override PartName=\"" + e.getKey() + "\" ContentType=\"" + e.getValue() + "\"/>");
		w.write("</Types>");
	}
}
