/*
 * Holds a document's text styles by int key, creating each one empty on first request.
 * resolveStyle flattens a style together with a caller's overrides into one set. clone gives
 * another context its own copies of the styles, so edits to one context do not reach the other.
 */
package com.tf.show.doc.text;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The text styles of a document by style key. A style resolves to the default attributes of the
 * document where it sets nothing.
 */
public class MasterStyleContext implements Cloneable {
	private final String name;
	/**
	 * Maps an Integer key to a TextStyle; the map never holds a null value, because getStyle
	 * creates a style for a missing key.
	 */
	private HashMap styles = new HashMap();

	public MasterStyleContext(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	/** the style of the key, made empty on first use */
	public final synchronized TextStyle getStyle(int key) {
		// Synchronized so that two threads asking for a new key get the same style object.
		TextStyle s = (TextStyle) styles.get(Integer.valueOf(key));
		if (s == null)
			styles.put(Integer.valueOf(key), s = new TextStyle(key));
		return s;
	}

	/**
	 * The attributes of the style with those of result laid over them, in result (or a new style
	 * when result is null).
	 */
	public final TextStyle resolveStyle(int key, TextStyle result) {
		TextStyle base = getStyle(key);
		TextStyle out = result == null ? new TextStyle(key) : result;
		// Suppose base sets bold and size 24, and result sets size 32. Result's own attributes are
		// saved, replaced by base's, then laid back on top, giving bold with size 32. Result's
		// former parent is replaced by base's parent.
		TextAttributeSet own = out.copy();
		out.removeAttributes();
		out.addAttributes(base);
		out.addAttributes(own);
		out.setResolveParent(base.getResolveParent());
		return out;
	}

	public final void dispose() {
		styles.clear();
	}

	@Override
	public Object clone() {
		MasterStyleContext c = new MasterStyleContext(name);
		for (Iterator i = styles.entrySet().iterator(); i.hasNext();) {
			java.util.Map.Entry e = (java.util.Map.Entry) i.next();
			// Each style is copied, so the clone can change its styles' attributes independently.
			// The copies keep the same resolve parents, which remain shared.
			c.styles.put(e.getKey(), ((TextStyle) e.getValue()).copy());
		}
		return c;
	}
}
