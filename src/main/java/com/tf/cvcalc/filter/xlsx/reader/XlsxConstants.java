/*
 * Holds the relationship type strings that importers compare, by exact equals, against each
 * Relationship's Type.
 */
package com.tf.cvcalc.filter.xlsx.reader;

/**
 * Relationship types of the parts a spreadsheet package holds.
 */
public final class XlsxConstants {
	/**
	 * Shared prefix with a trailing slash; each type below is this prefix plus a final segment, so
	 * TYPE_STYLES ends in "relationships/styles".
	 */
	static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
	/**
	 * The same text as R without its trailing slash.
	 */
	public static final String NS_RELATIONSHIPS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	public static final String TYPE_OFFICEDOCUMENT = R + "officeDocument";
	public static final String TYPE_WORKSHEET = R + "worksheet";
	public static final String TYPE_THEME = R + "theme";
	public static final String TYPE_STYLES = R + "styles";
	public static final String TYPE_SHAREDSTRINGS = R + "sharedStrings";
	public static final String TYPE_SPREADSHEETDRAWING = R + "drawing";
	public static final String TYPE_COMMENTS = R + "comments";
	public static final String TYPE_CHART = R + "chart";
	public static final String TYPE_VMLDRAWING = R + "vmlDrawing";
	public static final String TYPE_EXTERNALLINK = R + "externalLink";
	public static final String TYPE_PIVOTTABLE = R + "pivotTable";
	public static final String TYPE_PIVOTCACHEDEFINITION = R + "pivotCacheDefinition";
	public static final String TYPE_PIVOTCACHERECORDS = R + "pivotCacheRecords";
	public static final String TYPE_EXTERNALLINKPATH = R + "externalLinkPath";
	public static final String TYPE_IMAGE = R + "image";
	/**
	 * The one type not built on R, so it matches only relationships whose Type carries this other
	 * prefix.
	 */
	public static final String TYPE_VBAPROJECT = "http://schemas.microsoft.com/office/2006/relationships/vbaProject";
}
