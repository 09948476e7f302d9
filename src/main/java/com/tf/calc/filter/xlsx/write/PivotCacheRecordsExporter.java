/*
 * Writes a pivot cache's records part from a field-by-record IntMatrix whose rows are fields and
 * whose columns are records. Each column becomes one r element. Within it, each field whose item
 * in source has shared items contributes an x element holding the matrix value for that field and
 * record. Fields without shared items are left out of every record. The count attribute is the
 * matrix's column count.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.pivot.IntMatrix;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldUtil;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;

/**
 * The pivotCacheRecords part of a cache: one r element per record, holding for each field with
 * shared items the index of the record's item (the record's column of the cache layout).
 */
public class PivotCacheRecordsExporter extends ParentPartExporter {
	private final int id;
	private final PivotField source;
	private final IntMatrix record;

	public PivotCacheRecordsExporter(String path, int id, CalcDocument book, PivotCacheDefinitionExporter parent,
			PivotField source, IntMatrix record) {
		super(path);
		this.id = id;
		this.source = source;
		this.record = record;
	}

	@Override
	protected void writeContents(Writer w) throws IOException {
		writeHeader(w);
		w.write("<pivotCacheRecords xmlns=\"" + MAIN_NS + "\" xmlns:r=\"" + REL_NS + "\" count=\""
				+ record.getColumnCount() + "\">");
		// For 2 fields where only field 0 has items, and 3 columns, this writes count 3 and three
		// r elements of one x each.
		for (int i = 0; i < record.getColumnCount(); i++) {
			w.write("<r>");
			for (int f = 0; f < record.getRowCount(); f++)
				if (PivotFieldUtil.hasItems(source.getItem(f)))
					w.write("<x v=\"" + record.get(f, i) + "\"/>");
			w.write("</r>");
		}
		w.write("</pivotCacheRecords>");
	}

	@Override
	public String getName() {
		return "pivotCacheRecords" + id + ".xml";
	}

	@Override
	public URI getType() {
		return relType("pivotCacheRecords");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheRecords+xml";
	}
}
