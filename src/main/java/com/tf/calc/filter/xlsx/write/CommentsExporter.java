/*
 * Builds a sheet's comments part. Authors are gathered in first-seen order without duplicates.
 * Then each comment is written with its cell ref, its author's index in that list and its textbox
 * text as one preserved-space run.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.doc.CellComment;
import com.tf.spreadsheet.doc.ClientTextbox;
import com.tf.spreadsheet.doc.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** xl/commentsN.xml: the authors and texts of a sheet's comments, by cell. */
public class CommentsExporter extends ParentPartExporter {
	private final List<CellComment> comments;
	private final int number;

	public CommentsExporter(List<CellComment> comments, int number) {
		super("xl");
		this.comments = comments;
		this.number = number;
	}

	@Override
	protected void writeContents(Writer w) throws IOException {
		// String.valueOf turns a null author into "null", so all authorless comments share one
		// entry. For example, authors A, B, A give the list [A, B] and the ids 0, 1, 0.
		List<String> authors = new ArrayList<String>();
		for (CellComment c : comments)
			if (!authors.contains(String.valueOf(c.author)))
				authors.add(String.valueOf(c.author));
		writeHeader(w);
		w.write("<comments xmlns=\"" + MAIN_NS + "\"><authors>");
		for (String a : authors)
			w.write("<author>" + XmlUtil.normalizeData(a) + "</author>");
		w.write("</authors><commentList>");
		for (CellComment c : comments) {
			Object box = c.shape.getClientTextbox();
			// A comment whose shape has no ClientTextbox is written with empty text.
			String text = box instanceof ClientTextbox ? ((ClientTextbox) box).text : "";
			w.write("<comment ref=\"" + WorksheetExporter.ref(c.row, c.column) + "\" authorId=\""
					+ authors.indexOf(String.valueOf(c.author)) + "\"><text><r><t xml:space=\"preserve\">"
					+ XmlUtil.normalizeData(text) + "</t></r></text></comment>");
		}
		w.write("</commentList></comments>");
	}

	@Override
	public String getName() {
		// number makes each sheet's part distinct; the folder comes from the "xl" path or from
		// whatever addChild sets.
		return "comments" + number + ".xml";
	}

	@Override
	public URI getType() {
		return relType("comments");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml";
	}
}
