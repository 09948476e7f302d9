/*
 * Maps presentation file extensions to the binary or OOXML format that reads them.
 */
package com.tf.show.filter;

import java.util.Locale;

/**
 * The file extensions of presentations, with their format.
 */
public enum ShowFileExtension {
	PPT(ShowFormat.BINARY), POT(ShowFormat.BINARY), PPS(ShowFormat.BINARY),
	PPTX(ShowFormat.OOXML), POTX(ShowFormat.OOXML), PPSX(ShowFormat.OOXML),
	UNKNOWN(ShowFormat.UNKNOWN);

	private final ShowFormat format;

	ShowFileExtension(ShowFormat format) {
		this.format = format;
	}

	public final ShowFormat getFormat() {
		return format;
	}

	/** the extension of the path, in any letter case; UNKNOWN for another or none */
	public static ShowFileExtension fromPath(String path) {
		// Only the text after the last dot counts. For example, "deck.v2.PPTX" gives PPTX, while
		// "deck.ppt.bak" and "dir.v2/file" give UNKNOWN.
		int dot = path == null ? -1 : path.lastIndexOf('.');
		if (dot >= 0) {
			// Locale.ROOT keeps the upper-casing independent of the default locale's letter rules.
			String ext = path.substring(dot + 1).toUpperCase(Locale.ROOT);
			// UNKNOWN is skipped, so an extension literally spelled "unknown" still falls through
			// to the same UNKNOWN result.
			for (ShowFileExtension e : values())
				if (e != UNKNOWN && e.name().equals(ext))
					return e;
		}
		return UNKNOWN;
	}
}
