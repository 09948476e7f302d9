/*
 * A hyperlink's data and the flag word that describes it in a hyperlink stream. getFlags derives
 * the bits from which fields are set, so a caller fills the fields and then reads the flags rather
 * than storing them. The byte arrays are fixed parts of the stream.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.Range2;

/**
 * A hyperlink of a range: a URL, a file (with its short and long path and how many folders up
 * it starts), a UNC path, or a place in the book (location) only; with its shown text, target
 * frame and screen tip. The constants are the stream's class ids and fixed parts.
 */
public class HyperlinkItem {
	public static final byte[] HYPERLINK_GUID = guid(0x79EAC9D0, 0xBAF9, 0x11CE);
	public static final byte[] URL_MONIKER_GUID = guid(0x79EAC9E0, 0xBAF9, 0x11CE);
	public static final byte[] FILE_MONIKER_GUID = { 3, 3, 0, 0, 0, 0, 0, 0, (byte) 0xC0, 0, 0, 0, 0, 0, 0, 0x46 };
	public static final byte[] FILE_MONIKER_TRAILER = new byte[24];
	public static final int STREAM_VERSION = 2;
	static {
		FILE_MONIKER_TRAILER[0] = (byte) 0xFF;
		FILE_MONIKER_TRAILER[1] = (byte) 0xFF;
		FILE_MONIKER_TRAILER[2] = (byte) 0xAD;
		FILE_MONIKER_TRAILER[3] = (byte) 0xDE;
	}

	/**
	 * Builds 16 bytes: a as four bytes low byte first, b and c as two bytes each low byte first,
	 * then eight fixed bytes.
	 */
	private static byte[] guid(int a, int b, int c) {
		return new byte[] { (byte) a, (byte) (a >> 8), (byte) (a >> 16), (byte) (a >> 24), (byte) b, (byte) (b >> 8),
				(byte) c, (byte) (c >> 8), (byte) 0x8C, (byte) 0x82, 0, (byte) 0xAA, 0, 0x4B, (byte) 0xA9, 0x0B };
	}

	public Range2 range;
	public String targetFrame, screenTip, displayName, url, location, shortPath, longPath, uncPath;
	public boolean isUrl;
	public int upLevelCount;

	/** The stream's flags: 1 has a moniker, 2 absolute, 8 location, 0x14 shown text, 0x80 frame, 0x100 UNC path. */
	public final int getFlags() {
		// A URL link with shown text and no location or frame gives 1 | 2 | 0x14 = 0x17; a
		// location-only link with shown text gives 8 | 0x14 = 0x1C.
		boolean moniker = !isLocationOnly();
		return (moniker ? 1 : 0) | (isUrl || isUncPath() ? 2 : 0) | (location != null ? 8 : 0)
				| (hasDisplayName() ? 0x14 : 0) | (hasTargetFrame() ? 0x80 : 0) | (isUncPath() ? 0x100 : 0);
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final boolean hasDisplayName() {
		return displayName != null;
	}

	public final boolean hasTargetFrame() {
		return targetFrame != null;
	}

	public final boolean isUncPath() {
		return uncPath != null;
	}

	public final String getUncPath() {
		return uncPath;
	}

	public final String getUrl() {
		return url;
	}

	public final boolean isLocationOnly() {
		// A link counts as location-only when isUrl is false and no UNC, short or long path is
		// set, whether or not location itself is set.
		return !isUrl && uncPath == null && shortPath == null && longPath == null;
	}

	public final String getLocation() {
		return location;
	}

	public final String getShortPath() {
		return shortPath;
	}

	public final String getLongPath() {
		return longPath;
	}

	public final int getUpLevelCount() {
		return upLevelCount;
	}
}
