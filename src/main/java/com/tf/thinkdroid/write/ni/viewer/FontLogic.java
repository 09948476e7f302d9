/*
 * Builds the FontList for the current document from two native font-name lists, read with
 * selectors 0 and 1 and each filtered by getEditedFontNames. fonts receives the normalized, sorted
 * names of the first list. fallbackFonts receives the merge of those names with the second list.
 * Each entry also gets a family from FontNames.getFamily. The class cannot be instantiated, and
 * its only non-private method is static.
 */
package com.tf.thinkdroid.write.ni.viewer;

import com.tf.common.font.AndroidFontManager;
import com.tf.common.font.FontManager;
import com.tf.thinkdroid.common.text.TextFontInitializer;
import com.tf.thinkdroid.common.util.FontEntry;
import com.tf.thinkdroid.common.util.FontList;
import com.tf.thinkdroid.common.util.FontNames;

import java.util.ArrayList;

public class FontLogic {
	
	/**
	 * Private constructor, this does not allow to instantiate Font Logic
	 */
	private FontLogic() {
		
	}

	/**
	 * Installs a new AndroidFontManager globally on every call, before any font work.
	 */
	static FontList getAndroidFontList(WriteViewPlusActivity writeViewPlusActivity) {
		
		/** Set the FontManager object */
		FontManager.setFontManager(new AndroidFontManager());
		
		String[] fontNames = getEditedFontNames(writeViewPlusActivity.getWriteInterface().getFontNames(writeViewPlusActivity.getDocType(), writeViewPlusActivity.getDocId(), 0));
		
		if (fontNames == null) {
			fontNames = new String[] {"Arial","New Time Roman"};
		}
		FontList fontList = new FontList();
		String[] sortedFontNames = FontNames.normalize(fontNames);
		sortedFontNames = FontNames.sort(sortedFontNames);
		fontList.fonts = new FontEntry[sortedFontNames.length];
		for (int i = 0; i < sortedFontNames.length; i++) {
			fontList.fonts[i] = new FontEntry();
			fontList.fonts[i].name = sortedFontNames[i];
			fontList.fonts[i].family = FontNames.getFamily(sortedFontNames[i]);
		}
		
		// Runs after the first list has been built and before the second list is read.
		TextFontInitializer.init(writeViewPlusActivity);
		
		String[] renderingFontNames = getEditedFontNames(writeViewPlusActivity.getWriteInterface().getFontNames(writeViewPlusActivity.getDocType(), writeViewPlusActivity.getDocId(), 1));
		renderingFontNames = FontNames.normalize(FontNames.normalize(renderingFontNames));

		if (fontList.fonts != null) {
			String[] textRenderingFontNames = new String[fontList.fonts.length];
			for (int i = 0; i < fontList.fonts.length; i++) {
				textRenderingFontNames[i] = fontList.fonts[i].name;
			} 
			textRenderingFontNames = FontNames.merge(textRenderingFontNames, renderingFontNames);
			fontList.fallbackFonts = new FontEntry[textRenderingFontNames.length];
			for (int i = 0; i < textRenderingFontNames.length; i++) {
				fontList.fallbackFonts[i] = new FontEntry();
				fontList.fallbackFonts[i].name = textRenderingFontNames[i];
				fontList.fallbackFonts[i].family = FontNames.getFamily(textRenderingFontNames[i]);
			}
		}
		
		// fontNames is never null here, because getEditedFontNames always returns an array, so
		// this block always runs. It replaces both arrays built above with arrays derived the same
		// way: sorted, normalized document names, then their merge with the rendering names.
		if (fontNames != null || renderingFontNames != null) {
			String[] docFontNames = FontNames.sort(FontNames.normalize(fontNames));
			String[] textRenderingFontNames = FontNames.merge(docFontNames, renderingFontNames);
			fontList.fonts = new FontEntry[docFontNames.length];
			for (int i = 0; i < docFontNames.length; i++) {
				fontList.fonts[i] = new FontEntry();
				fontList.fonts[i].name = docFontNames[i];
				fontList.fonts[i].family = FontNames.getFamily(docFontNames[i]);
			}
			fontList.fallbackFonts = new FontEntry[textRenderingFontNames.length];
			for (int i = 0; i < textRenderingFontNames.length; i++) {
				fontList.fallbackFonts[i] = new FontEntry();
				fontList.fallbackFonts[i].name = textRenderingFontNames[i];
				fontList.fallbackFonts[i].family = FontNames.getFamily(textRenderingFontNames[i]);
			}
		}
		return fontList;
	}
	
	/**
	 * To prohibit to select some font names(DateAndTimeFont - Droid Sans ,Droid Serif ...)
	 */
	private static String[] getEditedFontNames(String[] fontNames) {
		ArrayList<String> lst = new ArrayList<String>();
		
		// Drops names containing droid, clock or dial in any case, and names containing Emoji or
		// XITS as written. A name with Haan Symbol becomes Symbol, and any other Haan name becomes
		// Webdings, Wingdings, Wingdings 2 and Wingdings 3. For example, {Droid Sans, Haan Sans,
		// Arial} yields {Webdings, Wingdings, Wingdings 2, Wingdings 3, Arial}. The input must not
		// be null, and two Haan fonts add the four names twice.
		for(int i = 0; i < fontNames.length; i++) { 
			if (fontNames[i].toLowerCase().contains("droid") || fontNames[i].toLowerCase().contains("clock") || 
					fontNames[i].toLowerCase().contains("dial") || fontNames[i].contains("Emoji") || fontNames[i].contains("XITS")) {
				continue;
			} else {
				String fontName = fontNames[i];
				if (fontName.contains("Haan Symbol")) {
					lst.add(new String("Symbol"));
				} else if(fontName.contains("Haan")) {
					lst.add(new String("Webdings"));
					lst.add(new String("Wingdings"));
					lst.add(new String("Wingdings 2"));
					lst.add(new String("Wingdings 3"));
				} else {
					lst.add(fontName);
				}
			}
		}
		// Returns an empty array, not null, when every name is filtered out.
		return lst.toArray(new String[lst.size()]);
	}

}
