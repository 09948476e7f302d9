/*
 * Drives a SAX parse of one package part and routes each element to a TagAction looked up by local
 * name. Two stacks are kept in step with element nesting: the actions opened and the element
 * names. The constructor checks that the part exists and loads its relationships. getPartImporter
 * follows those relationships to related parts and hands them to one factory shared along the
 * parent chain. Subclasses supply actions through initTagActions, called at the start of each
 * doImport, or lazily through createTagAction.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.framework.context.UnsupportedFeatureList;
import com.tf.common.openxml.types.Relationship;
import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.formula.FormulaGenerator;
import com.seltatec.io.BinaryInput;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * Imports one part of a package. doImport reads the part's XML and hands each element to the tag
 * action registered under its local name by initTagActions, or made once by createTagAction.
 * Related parts are imported by getPartImporter, through the importer factory.
 */
public class XMLPartImporter extends DefaultHandler {
	protected XMLPartImporter parent;
	protected PartSource cache;
	protected String partName;
	protected BinaryInput bin;
	protected Relationships rels;
	protected Map<String, TagAction> actions = new HashMap<String, TagAction>();
	private CVPartImporterFactory factory;
	private final List<TagAction> open = new ArrayList<TagAction>();
	private final List<String> names = new ArrayList<String>();

	public XMLPartImporter() {
	}

	public XMLPartImporter(XMLPartImporter parent, PartSource ps, String partName, BinaryInput bin) throws PartNotFoundException {
		this.parent = parent;
		this.cache = ps;
		// For example, "/xl/workbook.xml" becomes "xl/workbook.xml", and a name without the slash
		// is kept as given.
		this.partName = partName.startsWith("/") ? partName.substring(1) : partName;
		this.bin = bin;
		if (!ps.hasPart(this.partName)) {
			throw new PartNotFoundException(this.partName);
		}
		// For "xl/worksheets/sheet1.xml" this gives "xl/worksheets/_rels/sheet1.xml.rels". A
		// missing or unreadable rels part leaves rels null, so getPartImporter then finds nothing.
		String relsName = getPath() + "_rels/" + this.partName.substring(getPath().length()) + ".rels";
		if (ps.hasPart(relsName)) {
			try {
				rels = new Relationships(ps.getPart(relsName));
			} catch (Exception e) {
				TFLog.error(TFLog.Category.FILTER, relsName, e);
			}
		}
	}

	/** The folder of this part, with its trailing '/'. */
	public String getPath() {
		// A name without a slash gives "", since lastIndexOf returns -1.
		return partName.substring(0, partName.lastIndexOf('/') + 1);
	}

	public XMLPartImporter getParent() {
		return parent;
	}

	protected CVPartImporterFactory createImporterFactory() {
		return new CVPartImporterFactory();
	}

	private CVPartImporterFactory getFactory() {
		if (factory == null) {
			// Every importer below the root reuses the root's factory, which is created once on
			// first use.
			factory = parent != null ? parent.getFactory() : createImporterFactory();
		}
		return factory;
	}

	/**
	 * The importer of the part that the relationship with this id, or else the first one of this
	 * type, points at; null when there is no such relationship.
	 */
	public XMLPartImporter getPartImporter(Workbook book, String idOrType, SheetData sheet) throws PartNotFoundException {
		Relationship r = rels == null ? null : rels.getRelationshipById(idOrType);
		if (r == null && rels != null) {
			Relationship[] rs = rels.getRelationshipsByType(idOrType);
			r = rs == null ? null : rs[0];
		}
		if (r == null || r.target.isAbsolute()) {
			return null;
		}
		String target = r.target.getPath();
		// A target starting with "/" is taken from the package root, and any other is resolved
		// against this part's folder. So "../drawings/drawing1.xml" from "xl/worksheets/" becomes
		// "xl/drawings/drawing1.xml".
		String name = target.startsWith("/") ? target.substring(1) : java.net.URI.create(getPath()).resolve(r.target).normalize().getPath();
		return getFactory().createImporter(r.type, book, this, cache, name, bin, sheet);
	}

	protected void initTagActions() {
	}

	protected TagAction createTagAction(String name) {
		return null;
	}

	public FormulaGenerator getFormulaGenerator() {
		// Each importer asks its parent, so the answer comes from the nearest ancestor that
		// overrides this.
		return parent.getFormulaGenerator();
	}

	public void fillUnsupportedList(UnsupportedFeatureList list) {
		if (parent != null) {
			parent.fillUnsupportedList(list);
		}
	}

	public void fillCriticalUnsupportedList(UnsupportedFeatureList list) {
		if (parent != null) {
			parent.fillCriticalUnsupportedList(list);
		}
	}

	/** Reads the part through the tag actions; true when it was read. */
	public boolean doImport() {
		if (cache == null) {
			// An importer built with the no-argument constructor has no cache and reports success
			// without reading anything.
			return true;
		}
		initTagActions();
		InputStream in = cache.getPart(partName);
		try {
			SAXParserFactory f = SAXParserFactory.newInstance();
			f.setNamespaceAware(true);
			// Turning off external entities and DTD loading keeps the parse within the part's own
			// bytes. setFeature only logs a feature the parser does not know.
			setFeature(f, "http://xml.org/sax/features/external-general-entities", false);
			setFeature(f, "http://xml.org/sax/features/external-parameter-entities", false);
			setFeature(f, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			f.newSAXParser().parse(in, this);
			return true;
		} catch (Exception e) {
			TFLog.error(TFLog.Category.FILTER, partName, e);
			return false;
		}
	}

	/** Sets a parser feature where the parser knows it; a parser without it keeps its default. */
	private static void setFeature(SAXParserFactory f, String name, boolean value) {
		try {
			f.setFeature(name, value);
		} catch (Exception e) {
			TFLog.error(TFLog.Category.FILTER, name, e);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		TagAction action = actions.get(localName);
		// A null result is cached too, so createTagAction runs once per local name even when it
		// gives no action.
		if (action == null && !actions.containsKey(localName)) {
			action = createTagAction(localName);
			actions.put(localName, action);
		}
		// Null actions are pushed as well, so endElement always pops the entry of the element that
		// is closing.
		open.add(action);
		if (action != null) {
			action.parent = names.isEmpty() ? null : names.get(names.size() - 1);
			action.start(localName, attributes);
		}
		names.add(localName);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Text goes only to the innermost element's action. Text inside an element with no action
		// is dropped, even when an enclosing element has one.
		TagAction action = open.isEmpty() ? null : open.get(open.size() - 1);
		if (action != null) {
			action.characters(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		TagAction action = open.remove(open.size() - 1);
		names.remove(names.size() - 1);
		if (action != null) {
			action.end(localName);
		}
	}
}
