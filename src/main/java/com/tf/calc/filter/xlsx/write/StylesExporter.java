/*
 * Writes the stylesheet in two passes over the book's cell formats. The first pass gathers custom
 * number formats into a sorted map and builds a deduplicated list of fill strings, recording each
 * format's fill index. The second pass writes one cellXfs entry per format, pointing at those
 * fills. Fonts are written in table order. Borders, cell style formats and cell styles each get a
 * single fixed entry, so every xf uses borderId 0 and xfId 0.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * xl/styles.xml: the book's number formats, fonts, fills and cell formats. Cell format i of the
 * book is cellXfs entry i, font i is font i; colors are palette indexes.
 */
public class StylesExporter extends ParentPartExporter {
	/**
	 * Indexed by the low three bits of the format data, so all eight values have an entry; null
	 * writes no horizontal attribute.
	 */
	private static final String[] H_ALIGN = { null, "left", "center", "right", "fill", "justify", "centerContinuous", "distributed" };
	/**
	 * Indexed by bits 3 to 5 of the format data, capped at 4; entry 2 is null and writes no
	 * vertical attribute.
	 */
	private static final String[] V_ALIGN = { "top", "center", null, "justify", "distributed" };
	/**
	 * A fill pattern number past the last index is clamped to the last entry.
	 */
	private static final String[] PATTERNS = { "none", "solid", "mediumGray", "darkGray", "lightGray", "darkHorizontal",
			"darkVertical", "darkDown", "darkUp", "darkGrid", "darkTrellis", "lightHorizontal", "lightVertical",
			"lightDown", "lightUp", "lightGrid", "lightTrellis", "gray125", "gray0625" };
	private final CVBook book;

	public StylesExporter(CVBook book) {
		super("xl");
		this.book = book;
	}

	private static String color(String tag, int index) {
		// Indexes 0x7FFF and 64 produce an empty string, so no colour element is written; any
		// other index becomes an indexed element with that tag.
		return index == 0x7FFF || index == 64 ? "" : "<" + tag + " indexed=\"" + index + "\"/>";
	}

	@Override
	protected void writeContents(Writer w) throws IOException {
		writeHeader(w);
		w.write("<styleSheet xmlns=\"" + MAIN_NS + "\">");
		int count = book.styleSet.getCount();
		TreeMap<Short, String> formats = new TreeMap<Short, String>();
		List<String> fills = new ArrayList<String>();
		// The two fixed fills take indexes 0 and 1. A format without a pattern therefore keeps
		// fillIds 0, and the first added fill gets index 2.
		fills.add("<fill><patternFill patternType=\"none\"/></fill>");
		fills.add("<fill><patternFill patternType=\"gray125\"/></fill>");
		int[] fillIds = new int[count];
		for (int i = 0; i < count; i++) {
			CellFormat f = book.styleSet.get(i);
			// Ids below 164 are referenced by cellXfs but not defined in numFmts. The TreeMap
			// keeps one entry per id, in ascending order.
			if (f.numberFormatIndex >= 164)
				formats.put(f.numberFormatIndex, book.numberFormats.getFormat(f.numberFormatIndex).pattern);
			if (f.fillPattern > 0) {
				String fill = "<fill><patternFill patternType=\"" + PATTERNS[Math.min(f.fillPattern, PATTERNS.length - 1)] + "\">"
						+ color("fgColor", f.fillColor) + color("bgColor", f.patternColor) + "</patternFill></fill>";
				// Fills are compared as whole strings, so formats with the same pattern and
				// colours share one index: two solid fills with fill colour 10 both map to 2.
				if (!fills.contains(fill))
					fills.add(fill);
				fillIds[i] = fills.indexOf(fill);
			}
		}
		if (!formats.isEmpty()) {
			w.write("<numFmts count=\"" + formats.size() + "\">");
			for (Short id : formats.keySet())
				w.write("<numFmt numFmtId=\"" + id + "\" formatCode=\"" + XmlUtil.normalizeData(formats.get(id)) + "\"/>");
			w.write("</numFmts>");
		}
		w.write("<fonts count=\"" + book.fontTable.getCount() + "\">");
		for (int i = 0; i < book.fontTable.getCount(); i++) {
			FontFormat f = book.fontTable.get(i);
			// Sizes are stored in twentieths of a point, so 220 writes sz 11.0. A double underline
			// wins over a single one. Escapement 1 selects superscript and 2 selects subscript.
			w.write("<font>" + (f.isBold() ? "<b/>" : "") + (f.isItalic() ? "<i/>" : "") + (f.isStrikeout() ? "<strike/>" : "")
					+ (f.isUnderlineDouble() ? "<u val=\"double\"/>" : f.isUnderlineSingle() ? "<u/>" : "")
					+ (f.getEscapement() == 1 ? "<vertAlign val=\"superscript\"/>" : f.getEscapement() == 2 ? "<vertAlign val=\"subscript\"/>" : "")
					+ "<sz val=\"" + f.getSize() / 20.0 + "\"/>" + color("color", f.colorIndex)
					+ "<name val=\"" + XmlUtil.normalizeData(f.getName()) + "\"/></font>");
		}
		w.write("</fonts><fills count=\"" + fills.size() + "\">");
		for (String fill : fills)
			w.write(fill);
		w.write("</fills><borders count=\"1\"><border><left/><right/><top/><bottom/><diagonal/></border></borders>"
				+ "<cellStyleXfs count=\"1\"><xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\"/></cellStyleXfs>"
				+ "<cellXfs count=\"" + count + "\">");
		for (int i = 0; i < count; i++) {
			CellFormat f = book.styleSet.get(i);
			long data = f.getData();
			String h = H_ALIGN[(int) (data & 7)], v = V_ALIGN[Math.min((int) (data >> 3 & 7), 4)];
			// Bit 0x80 of the format data sets shrinkToFit.
			String align = (h != null ? " horizontal=\"" + h + "\"" : "") + (v != null ? " vertical=\"" + v + "\"" : "")
					+ (f.isWrapText() ? " wrapText=\"1\"" : "") + ((data & 0x80) != 0 ? " shrinkToFit=\"1\"" : "");
			String protect = (f.isLocked() ? "" : " locked=\"0\"") + (CellFormat.isFormulaHidden(f.getProtection()) ? " hidden=\"1\"" : "");
			// A font index past the table is clamped to its last font. When there is alignment or
			// protection, the xf is opened with applyAlignment and closed after the child
			// elements; otherwise it is self-closed.
			w.write("<xf numFmtId=\"" + f.numberFormatIndex + "\" fontId=\"" + Math.min(f.fontIndex, book.fontTable.getCount() - 1)
					+ "\" fillId=\"" + fillIds[i] + "\" borderId=\"0\" xfId=\"0\""
					+ (f.isQuotePrefixed() ? " quotePrefix=\"1\"" : "")
					+ (align.length() + protect.length() > 0 ? " applyAlignment=\"1\">" : "/>")
					+ (align.length() > 0 ? "<alignment" + align + "/>" : "")
					+ (protect.length() > 0 ? "<protection" + protect + "/>" : "")
					+ (align.length() + protect.length() > 0 ? "</xf>" : ""));
		}
		w.write("</cellXfs><cellStyles count=\"1\"><cellStyle name=\"Normal\" xfId=\"0\" builtinId=\"0\"/></cellStyles></styleSheet>");
	}

	@Override
	public String getName() {
		return "styles.xml";
	}

	@Override
	public URI getType() {
		return relType("styles");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml";
	}
}
