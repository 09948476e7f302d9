/*
 * Mutable holder passed from DexManager to the text loader; either field may be null.
 */
package com.tf.cvcalc.doc.dex;

/**
 * How a text file is split into cells: the separator and the character set (null to detect it).
 */
public class TextImportDelimitInfo {
	public String separator;
	public String encoding;

	public TextImportDelimitInfo(String separator, String encoding) {
		this.separator = separator;
		this.encoding = encoding;
	}
}
