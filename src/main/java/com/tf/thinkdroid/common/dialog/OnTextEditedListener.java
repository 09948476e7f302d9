/*
 * Called with the field's text after OK; cancel makes no call.
 */
package com.tf.thinkdroid.common.dialog;

/**
 * Told the text of a TextEditDialog when OK is pressed.
 */
public interface OnTextEditedListener {

	void onTextEdited(String text);
}
