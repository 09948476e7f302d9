/*
 * Keeps the document's font list as child FontEntityAtom records, each identified by its header
 * instance. Lookups map names to instances and instances back to names. addFont appends a new
 * 68-byte entry and grows this container's length to match. clone can drop child atoms of type
 * 4024 when a system property asks for it.
 */
package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FontUtil;
import com.tf.show.util.RecordFactory;

import java.lang.reflect.Array;

public class FontCollection extends MContainer {

	public FontCollection(MHeader mheader) {
		super(mheader);
	}

	/**
	 * Scans only children in the range [start, end) and returns the first font atom whose instance
	 * equals id, or null.
	 */
	private String findFontName(int id, int start, int end) {
		for (int i = start; i < end; i++) {
			if (children[i] instanceof FontEntityAtom) {
				FontEntityAtom fonten = (FontEntityAtom) children[i];
				if (fonten.getHeader().getInstance() == id)
					return fonten.fontName;

			}
		}

		return null;
	}

	public final int indexOfFont(String font) {
		for (int i = 0; i < childCount; i++) {
			MRecord record = children[i];
			if (record instanceof FontEntityAtom) {
				FontEntityAtom font_atom = (FontEntityAtom) record;

				if (font_atom.fontName.equals(font)) {
					return font_atom.getHeader().getInstance();
				}
			}
		}
		return -1;
	}

	public final int addFont(String font) {

		int i;
		for (i = 0; i < children.length; i++) {
			MRecord record = children[i];
			if (record instanceof FontEntityAtom) {
				FontEntityAtom font_atom = (FontEntityAtom) record;

				if (font_atom.fontName.equals(font)) {
					return font_atom.getHeader().getInstance();
				}
			}
		}

		// The record comes from the factory as type 4023, and the cast relies on the factory
		// returning a FontEntityAtom for that type.
		FontEntityAtom fontentityatom = (FontEntityAtom) RecordFactory
				.createRecord(4023);
		// The name buffer is fixed at 68 entries whatever the name's length; unused entries stay
		// zero.
		int data[] = new int[68];
		int j = 0;
		fontentityatom.fontName = font;
		// the new font's index goes into the instance bits of the header
		fontentityatom.getHeader().setOptions(childCount << 4);


		// the name is stored as two bytes per character, low byte first
		char font_name[] = fontentityatom.fontName.toCharArray();
		// Two entries per character with room for 68 caps the name at 34 characters. For example,
		// "Arial" fills entries 0 to 9 and leaves 10 to 67 zero.
		for (int k = 0; k < Array.getLength(font_name) && j + 1 < data.length; k++) {
			data[j++] = font_name[k] & 0xff;
			data[j++] = font_name[k] >> 8;
		}

		fontentityatom.data = data;
		fontentityatom.setLength(68L);
		addChild(fontentityatom);
		// The container grows by the 68-byte body plus 8 bytes for the new child's record header.
		setLength(getLength() + 68L + 8L);
		return fontentityatom.getHeader().getInstance();
	}

	
	public final String getFontName(int id) {
		String s = "";
		if (FontUtil.isDialogFont(id))
			s = "Dialog";
		else {
			s = findFontName(id, 0, childCount);
			// When an id of 128 or more isn't found, id minus 128 is searched among children from
			// index 128 on. For example, id 130 looks for instance 2 in children 128 and later.
			if (s == null && id >= 128)
				s = findFontName(id - 128, 128, childCount);

			if (s == null || s.equals("")) {

				// fall back to the first font with a non-empty name
				int k = 0;
				do {
					if (k >= childCount)
						break;
					if (children[k] instanceof FontEntityAtom) {
						FontEntityAtom fontentityatom = (FontEntityAtom) children[k];
						if (fontentityatom.fontName != null
								&& !fontentityatom.fontName.equals(""))
							return fontentityatom.fontName;
					}
					k++;
				} while (true);
				s = "unknown";
			}
		}
		return s;
	}

	@Override
	public Object clone() {
		FontCollection fontcollection = new FontCollection(
				(MHeader) getHeader().clone());
		// The property is read on each clone. When it is "true" in any letter case, child atoms of
		// type 4024 are left out of the copy, while containers are always kept.
		boolean ignoreEmbeddedFont = System.getProperty("tfo.ignore.document.embedded.font", "false").toLowerCase().equals("true");
		
		for (int i = 0; i < childCount; i++) {
			MRecord clone = children[i];
			if (clone.getHeader().isContainer())
				clone = (MContainer) ((MContainer) children[i]).clone();
			else {
				clone = (MAtom) ((MAtom) children[i]).clone();
				if (ignoreEmbeddedFont)
					switch (clone.getRecordType()) {
					case 4024:
						continue;
					default:
						break;
					}
			}
			fontcollection.addChild(clone);
		}
		return fontcollection;
	}
}
