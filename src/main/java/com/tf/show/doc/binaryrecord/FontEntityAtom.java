/*
 * A font record holding the decoded name and the raw body as ints. clone copies the data array, so
 * a clone's body can change without touching the original, while the name string is shared.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * A font of a presentation's font collection (record type 4023). Its header instance is the
 * font's index; its body holds the name as two bytes per character, one byte per int.
 */
public class FontEntityAtom extends MAtom {
	public String fontName;
	public int[] data;

	public FontEntityAtom(MHeader header) {
		super(header);
	}

	@Override
	public Object clone() {
		FontEntityAtom copy = (FontEntityAtom) super.clone();
		if (data != null)
			copy.data = data.clone();
		return copy;
	}
}
