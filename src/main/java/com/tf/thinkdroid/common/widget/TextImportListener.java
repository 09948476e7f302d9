/*
 * Receives the outcome of TextImportDialog: a charset name Charset.forName accepts, or
 * cancellation.
 */
package com.tf.thinkdroid.common.widget;

/**
 * Hears the text import dialog: the text encoding picked, or the import cancelled.
 */
public interface TextImportListener {
	void onInput(String encoding);

	void onCancelled();
}
