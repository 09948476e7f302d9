/*
 * A single callback that receives the typed text as a String.
 */
package com.tf.thinkdroid.common.dialog;

/**
 * Told the password typed into a password dialog.
 */
public interface PasswordDialogListener {

	void onPasswordEntered(String password);
}
