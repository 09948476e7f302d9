/*
 * Lets the password dialog report back: onDecrypted with the password that opened the document, or
 * onCancelled.
 */
package com.tf.thinkdroid.write.ni.viewer;

/**
 * Told whether the password dialog opened an encrypted document.
 */
public interface DecryptResultCallback {

	void onDecrypted(String password);

	void onCancelled();
}
