/*
 * Fills a Theme with the theme's name and its color scheme. The element of a scheme color name
 * stores that name's position in COLORS in index. The first srgbClr (its val) or sysClr (its
 * lastClr) that follows sets that slot and resets index, so each name takes exactly one color.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;
import com.tf.io.PartSource;
import com.seltatec.io.BinaryInput;

import org.xml.sax.Attributes;

import java.awt.Color;

/**
 * Reads the theme part's name and color scheme, as sRGB or system colors, into the scheme's
 * indexes (ColorSchemeKey: lt1 is bg1, dk1 is tx1).
 */
public class CVThemeImporter extends XMLPartImporter {
	/**
	 * A name's position in this list is the slot it fills in the theme's color scheme: lt1 is 0,
	 * dk1 is 1, folHlink is 11.
	 */
	private static final java.util.List<String> COLORS = java.util.Arrays.asList("lt1", "dk1", "lt2", "dk2", "accent1",
			"accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink");
	private final Theme theme = new Theme();
	/**
	 * -1 whenever no scheme color element is waiting for its color, so colors elsewhere in the
	 * part are ignored.
	 */
	private int index = -1;

	public CVThemeImporter(XMLPartImporter parent, PartSource ps, String name, BinaryInput bin) throws PartNotFoundException {
		super(parent, ps, name, bin);
	}

	public Theme getTheme() {
		return theme;
	}

	protected TagAction createTagAction(String tag) {
		if (tag.equals("theme")) {
			return new TagAction() {
				public void start(String name, Attributes attr) {
					theme.name = attr.getValue("name");
				}
			};
		} else if (COLORS.contains(tag)) {
			final int i = COLORS.indexOf(tag);
			return new TagAction() {
				public void start(String name, Attributes attr) {
					index = i;
				}
			};
		} else if (tag.equals("srgbClr") || tag.equals("sysClr")) {
			return new TagAction() {
				public void start(String name, Attributes attr) {
					// The hex text is read as base 16, so "1F497D" gives 0x1F497D, and a color
					// without the attribute is skipped.
					String rgb = attr.getValue(name.equals("srgbClr") ? "val" : "lastClr");
					if (index >= 0 && rgb != null) {
						theme.getColorScheme().setColor(index, new MSOColor(new Color(Integer.parseInt(rgb, 16))));
						index = -1;
					}
				}
			};
		}
		return null;
	}
}
