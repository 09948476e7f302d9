/*
 * Base of every xlsx part exporter. A part's name is its folder plus getName. The folder starts as
 * the constructor's path and is reset when a parent adds the part. The parent's relationship
 * target is then computed from the parent's own folder to the child's part name. The default
 * doExport renders writeContents into an in-memory UTF-8 buffer, which getContents replays until
 * clearContents drops it.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * A part of an xlsx package and the parts it relates to. path is the folder the part is meant
 * for; addChild places a child part, relates this part to it and returns the relationship id.
 * doExport makes the contents (by default from writeContents), after which CalcXlsxWriter
 * stores the part, its relationships and then its children.
 */
public abstract class ParentPartExporter {
	public static final String MAIN_NS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
	public static final String REL_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

	protected final String path;
	protected final RelationshipsExporter rels = new RelationshipsExporter();
	/**
	 * Filled by addChild. Some parts add to it inside writeContents, so it is complete only after
	 * doExport.
	 */
	final List<ParentPartExporter> children = new ArrayList<ParentPartExporter>();
	/** The folder the part is stored in, set when a parent adds it. */
	String folder;
	/**
	 * Defaults to true, so every part is stored unless it is switched off.
	 */
	private boolean exportContent = true;
	private byte[] data;

	public ParentPartExporter(String path) {
		this.path = path;
		// A part that no parent adds, such as the root passed to writePart, is named from its own
		// path.
		this.folder = path;
	}

	public String getPath() {
		return path;
	}

	/** The part's name in the package, e.g. xl/worksheets/sheet1.xml. */
	public final String getPartName() {
		// Depends on folder, so the name can change when a parent adds the part; read it after
		// addChild.
		return folder + "/" + getName();
	}

	public abstract String getName();

	/** The type of the relationship that points at this part. */
	public abstract URI getType();

	protected abstract String getContentType();

	/** Writes the part's XML; parts that make their bytes otherwise override doExport and getContents. */
	protected void writeContents(Writer w) throws IOException {
	}

	public boolean doExport() {
		// Contents go to memory first, so a failed write is reported as false before anything
		// reaches the zip.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			Writer w = new OutputStreamWriter(out, "UTF-8");
			writeContents(w);
			// close flushes the writer's buffered characters into out; without it the tail of the
			// XML would be missing from data.
			w.close();
		} catch (IOException e) {
			TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
			return false;
		}
		data = out.toByteArray();
		return true;
	}

	public InputStream getContents() {
		// Each call gives a fresh stream over the same buffer, so the contents can be read more
		// than once.
		return new ByteArrayInputStream(data);
	}

	public void clearContents() {
		data = null;
	}

	/** Whether the part's contents are stored; a part that another parent also relates to stores them once. */
	public boolean isExportContent() {
		return exportContent;
	}

	public void setExportContent(boolean exportContent) {
		this.exportContent = exportContent;
	}

	protected void writeHeader(Writer w) throws IOException {
		w.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
	}

	public final List<ParentPartExporter> getChildren() {
		return children;
	}

	public final boolean hasRelationships() {
		return !rels.isEmpty();
	}

	public final void writeRelationships(Writer w) throws IOException {
		rels.write(w);
	}

	/** Adds a child stored in its own path's folder. */
	public String addChild(ParentPartExporter child) {
		return addChild(child, child.getPath(), null);
	}

	/** Adds a child stored in the folder base. */
	public String addChild(ParentPartExporter child, String base) {
		return addChild(child, base, null);
	}

	/** Adds a child stored in the folder dir, relative to base (e.g. "xl/pivotTables", "../pivotCache"). */
	public String addChild(ParentPartExporter child, String base, String dir) {
		// The child's folder is fixed here, and its part name is then taken relative to this
		// part's folder. For example, base xl/pivotTables with dir ../pivotCache normalizes to
		// xl/pivotCache. From xl, a child in xl/worksheets gets the target worksheets/sheet1.xml.
		child.folder = normalize(dir == null ? base : base + "/" + dir);
		children.add(child);
		// The false flag marks an internal target, unlike addRelForExternal.
		return rels.add(child.getType(), URI.create(relativize(folder, child.getPartName())), false);
	}

	/** Relates this part to a file outside the package. */
	public String addRelForExternal(URI type, URI target) {
		return rels.add(type, target, true);
	}

	private static String normalize(String path) {
		// Drops empty and "." segments and pops one segment for each "..". For example,
		// xl/pivotTables/../pivotCache becomes xl/pivotCache, and a leading slash is lost.
		List<String> parts = new ArrayList<String>();
		for (String p : path.split("/"))
			if (p.equals(".."))
				parts.remove(parts.size() - 1);
			else if (p.length() > 0 && !p.equals("."))
				parts.add(p);
		return String.join("/", parts);
	}

	/** The path of target as seen from the folder from. */
	static String relativize(String from, String target) {
		// An empty from means the package root; it gives no segments instead of one empty segment.
		String[] f = from.length() == 0 ? new String[0] : from.split("/");
		String[] t = target.split("/");
		int common = 0;
		// The last target segment is the file name and is never matched as a folder, so the common
		// prefix stops before it.
		while (common < f.length && common < t.length - 1 && f[common].equals(t[common]))
			common++;
		StringBuilder sb = new StringBuilder();
		// One ../ is added for each folder of from past the shared prefix. For example, from
		// xl/worksheets, the target xl/drawings/drawing1.xml becomes ../drawings/drawing1.xml.
		for (int i = common; i < f.length; i++)
			sb.append("../");
		for (int i = common; i < t.length; i++)
			sb.append(t[i]).append(i < t.length - 1 ? "/" : "");
		return sb.toString();
	}

	static URI relType(String name) {
		// For example, relType("image") is REL_NS followed by /image.
		return URI.create(REL_NS + "/" + name);
	}
}
