package com.tf.common.font;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Stand-in for the native font extraction: it lists the system's font files into the font cache
 * that AndroidFontManager reads.
 */
public class AndroidFontExtracter {
	private static AndroidFontExtracter instance;

	public AndroidFontExtracter(Context context) {
	}

	public static AndroidFontExtracter getInstance() {
		return instance;
	}

	public static void setInstance(AndroidFontExtracter extracter) {
		instance = extracter;
	}

	/**
	 * Builds the font cache in storagePath; false if it can't be written.
	 */
	public boolean extract(String storagePath) {
		File dir = new File(storagePath);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return false;
		}
		String[] fonts = new File("/system/fonts").list();
		try (Writer out = new FileWriter(new File(dir, AndroidFontManager.CACHE_NAME))) {
			if (fonts != null) {
				for (String font : fonts) {
					out.write(font + "\n");
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
