package com.tf.ni;

/**
 * Part of the stand-in for the native word engine's Java interface: the hyperlink at the caret.
 * type is 0 for none, 1 for an address, 2 for a bookmark in the document, 3 for any other target.
 */
public class HyperlinkInfo {
	public int type;
	public String data;

	public HyperlinkInfo(int type, String data) {
		this.type = type;
		this.data = data;
	}

	/** Only addresses and bookmarks can be followed. */
	public boolean isValid() {
		return type == 1 || type == 2;
	}
}
