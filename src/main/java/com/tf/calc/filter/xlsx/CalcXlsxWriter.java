/*
 * Writes a CVBook to an output target as a zip. setFileFilterContext must run first: it takes the
 * book from the context's "book" attribute and opens the target stream. doFilter then walks the
 * exporter tree depth first, starting from a WorkbookExporter. It stores each part and its .rels,
 * then the package relationships, then [Content_Types].xml, and finally commits or closes the
 * output. Any IOException rolls back a transactional output (or closes a plain one) and is
 * rethrown as a ConversionException.
 */
package com.tf.calc.filter.xlsx;

import com.tf.base.TFLog;
import com.tf.calc.filter.xlsx.write.ContentTypesExporter;
import com.tf.calc.filter.xlsx.write.ParentPartExporter;
import com.tf.calc.filter.xlsx.write.WorkbookExporter;
import com.tf.cvcalc.doc.CVBook;
import com.tf.io.IOUtil;
import com.tf.io.TransactionalOutput;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.FilterContext;
import com.tf.spreadsheet.filter.IWriterFilter;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.IoUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a book as an xlsx package: the workbook part and the parts under it (each stored once,
 * with its relationships), the package relationships and the content types.
 */
public class CalcXlsxWriter implements IWriterFilter {
	private final BinaryInput session;
	private CVBook book;
	private OutputStream out;

	public CalcXlsxWriter(BinaryInput session) {
		this.session = session;
	}

	@Override
	public void setFileFilterContext(FilterContext context) {
		book = (CVBook) context.getAttribute("book");
		// The check fails before any stream is opened, so a missing target leaves nothing to clean
		// up.
		if (context.outputTarget == null)
			throw new ConversionException(3);
		out = IOUtil.openOutputStream(context.outputTarget);
	}

	@Override
	public boolean doFilter() {
		// book and out are set only by setFileFilterContext, so calling doFilter before it is
		// refused here.
		if (book == null || out == null)
			throw new IllegalStateException("[CalcXlsxWriter] setFileFilterContext must come first");
		try {
			ZipOutputStream zip = new ZipOutputStream(out);
			// One UTF-8 writer over the zip serves every XML entry. It is flushed after each entry
			// so its buffered characters land in that entry before putNextEntry starts the next
			// one.
			Writer w = new OutputStreamWriter(zip, "UTF-8");
			ContentTypesExporter types = new ContentTypesExporter();
			WorkbookExporter workbook = new WorkbookExporter(book);
			// The written set starts empty so that a part reached through several parents is
			// stored once. Parts go in before _rels/.rels and [Content_Types].xml because
			// writePart is what fills the content types.
			writePart(zip, w, workbook, types, new HashSet<String>());
			zip.putNextEntry(new ZipEntry("_rels/.rels"));
			w.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<Relationships xmlns=\""
					+ "http://schemas.openxmlformats.org/package/2006/relationships\"><Relationship Id=\"rId1\" Type=\""
					+ workbook.getType() + "\" Target=\"" + workbook.getPartName() + "\"/></Relationships>");
			w.flush();
			zip.putNextEntry(new ZipEntry("[Content_Types].xml"));
			types.write(w);
			w.flush();
			// finish completes the zip's central directory without closing the underlying stream,
			// which is then committed or closed below.
			zip.finish();
			if (out instanceof TransactionalOutput)
				((TransactionalOutput) out).commit();
			else
				out.close();
			return true;
		} catch (IOException e) {
			TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
			// On failure, partial output is rolled back when the output supports it. If that
			// cleanup fails too, the cleanup's error is thrown instead of the original one.
			try {
				if (out instanceof TransactionalOutput)
					((TransactionalOutput) out).rollback();
				else
					out.close();
			} catch (IOException e1) {
				throw new ConversionException(3, e1.getMessage(), e1);
			}
			throw new ConversionException(7, e.getMessage(), e);
		}
	}

	/** Stores a part (once), its relationships and its children, and records its content type. */
	private void writePart(ZipOutputStream zip, Writer w, ParentPartExporter part, ContentTypesExporter types,
			Set<String> written) throws IOException {
		// Parts are deduplicated by part name: the first visit wins, and later visits return
		// before exporting or descending. This also ends any cycle in the tree.
		String name = part.getPartName();
		if (!written.add(name))
			return;
		// doExport builds the contents before anything is stored. For parts that add children
		// while writing, it also builds those children. A false result aborts the whole write.
		if (!part.doExport())
			throw new IOException("can't export " + name);
		// A part with exportContent off still has its relationships written and its children
		// visited.
		if (part.isExportContent()) {
			zip.putNextEntry(new ZipEntry(name));
			IoUtils.copy(part.getContents(), zip);
			// Releasing the bytes right after copying keeps a stored part's buffer from being held
			// for the rest of the write.
			part.clearContents();
			types.add(part);
		}
		if (part.hasRelationships()) {
			// The .rels entry sits in a _rels folder beside the part, so xl/workbook.xml gets
			// xl/_rels/workbook.xml.rels.
			zip.putNextEntry(new ZipEntry(name.substring(0, name.lastIndexOf('/') + 1) + "_rels/" + part.getName() + ".rels"));
			part.writeRelationships(w);
			w.flush();
		}
		// Children are visited in the order they were added, after the parent's own entries.
		for (ParentPartExporter child : part.getChildren())
			writePart(zip, w, child, types, written);
	}
}
