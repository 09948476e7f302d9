/*
 * Shared DexManager instance that can also tell template paths apart.
 */
package com.tf.cvcalc.doc.dex;

/**
 * Tells what the editor's loaders need to know about a path before reading it.
 */
public class CVDexFactory extends DexManager {
	private static final CVDexFactory instance = new CVDexFactory();

	public static CVDexFactory getInstance() {
		return instance;
	}

	/**
	 * Whether the path opens a template: a template is opened as a new book from a path written
	 * name@path, whose part before the @ the loader takes off.
	 */
	public boolean isTemplateFile(String path) {
		int at = path.indexOf('@');
		// Needs an '@' after the first character and a '/' after it: "name@/a/b.xlsx" passes,
		// while "@/a" and "/a@b" do not.
		return at > 0 && path.indexOf('/') > at;
	}
}
