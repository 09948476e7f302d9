/*
 * Looks up text styles by shape type and style id; the resolve variant also takes a result style.
 */
package com.tf.show.doc;

import com.tf.show.doc.text.TextStyle;

/**
 * Gives the text styles of a document by shape type and style id.
 */
public interface StyleProvider {
	TextStyle getTextStyle(int type, int id);

	TextStyle resolveTextStyle(int shapeType, int id, TextStyle result);
}
