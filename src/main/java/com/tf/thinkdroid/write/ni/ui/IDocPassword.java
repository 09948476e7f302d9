package com.tf.thinkdroid.write.ni.ui;

import com.tf.thinkdroid.write.ni.viewer.DecryptResultCallback;

/**
 * Asks for the password of an encrypted document.
 */
public interface IDocPassword {

	/** Blocks until the user answers; null if cancelled. */
	String getPassword(String path, boolean retry);

	void setOnDecryptedCallback(DecryptResultCallback callback);

	/** Shows the dialog, and checks each password against the file before calling back. */
	void checkPasswordAndShow(int nativeInstance, String path, int type, boolean retry);
}
