/*
 * Builds the shared string table as the sheets ask for indexes. Each new text is appended and
 * mapped to its position, and every request, new or repeated, raises the use count. writeContents
 * then emits count and uniqueCount, with each text in first-use order, so all indexOf calls must
 * come before it.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.spreadsheet.doc.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** xl/sharedStrings.xml: each text the sheets use, once; the sheets refer to them by index. */
public class SharedStringsExporter extends ParentPartExporter {
	private final List<String> strings = new ArrayList<String>();
	private final Map<String, Integer> indexes = new HashMap<String, Integer>();
	private int count;

	public SharedStringsExporter() {
		super("xl");
	}

	/** The index of a text, adding it when it is new. */
	public int indexOf(String text) {
		// This counts uses, not texts: indexOf of "a", "b", "a" returns 0, 1, 0 and leaves count 3
		// against uniqueCount 2.
		count++;
		Integer i = indexes.get(text);
		if (i == null) {
			indexes.put(text, i = strings.size());
			strings.add(text);
		}
		return i;
	}

	@Override
	protected void writeContents(Writer w) throws IOException {
		writeHeader(w);
		w.write("<sst xmlns=\"" + MAIN_NS + "\" count=\"" + count + "\" uniqueCount=\"" + strings.size() + "\">");
		for (String s : strings) {
			// Leading or trailing whitespace needs xml:space preserve to be kept by XML readers;
			// an empty text never gets it.
			boolean keep = s.length() > 0 && (Character.isWhitespace(s.charAt(0)) || Character.isWhitespace(s.charAt(s.length() - 1)));
			w.write("<si><t" + (keep ? " xml:space=\"preserve\">" : ">") + XmlUtil.normalizeData(s) + "</t></si>");
		}
		w.write("</sst>");
	}

	@Override
	public String getName() {
		return "sharedStrings.xml";
	}

	@Override
	public URI getType() {
		return relType("sharedStrings");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml";
	}
}
