/*
 * Shared instance that works out a file's filter type from its first four bytes. It also builds
 * the text import settings that a text loader later reads back from its context under
 * "importControl".
 */
package com.tf.cvcalc.doc.dex;

import com.tf.cvcalc.doc.CVBook;
import com.tf.io.OutputTarget;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;

/**
 * Tells the filter type of a spreadsheet file from its first bytes, and sets up text import.
 */
public class DexManager {
	private static final DexManager instance = new DexManager();

	public static DexManager getInstance() {
		return instance;
	}

	/**
	 * 201 (xls) for an OLE2 compound file, 203 (xlsx) for a zip package, else 211 (text).
	 */
	public int getFilterTypeByRoBinary(String path, RoBinary data, BinaryInput input) {
		// Bytes that are never read stay zero, so a file shorter than four bytes matches neither
		// signature and is treated as text.
		byte[] head = new byte[4];
		try {
			InputStream in = data.getInputStream();
			try {
				int n = 0;
				// read may return fewer bytes than asked for, so the loop keeps reading until four
				// bytes have arrived or read stops returning any.
				for (int r; n < 4 && (r = in.read(head, n, 4 - n)) > 0;) {
					n += r;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A stream that cannot be read falls back to the text type rather than failing.
			return 211;
		}
		if ((head[0] & 0xff) == 0xd0 && (head[1] & 0xff) == 0xcf && head[2] == 0x11 && (head[3] & 0xff) == 0xe0) {
			return 201;
		}
		if (head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4) {
			return 203;
		}
		return 211;
	}

	/** The text import settings for a text filter type; the separator is decided by the file. */
	public TextImportDelimitInfo createTextImportDelimitInfo(int filterId) {
		// Both fields are null, so the separator and the character set are decided later.
		return new TextImportDelimitInfo(null, null);
	}

	/**
	 * The settings a text loader applies to the file (its "importControl"): a .csv file is split at
	 * commas, other text at tabs, unless the settings name a separator.
	 */
	public Object createTextFileDataSetter(CVBook book, TextImportDelimitInfo info, OutputTarget target) {
		String path = target == null ? null : target.getPath();
		// An explicit separator wins. Otherwise the target path decides, ignoring case: "A.CSV"
		// gives a comma, while "a.txt" or a null target gives a tab.
		String separator = info != null && info.separator != null ? info.separator
				: path != null && path.toLowerCase().endsWith(".csv") ? ",": "\t";
		// The encoding is carried over unchanged; null means the loader detects it.
		return new TextImportDelimitInfo(separator, info == null ? null : info.encoding);
	}
}
