/*
 * Asks the user for a document password in an alert dialog with a masked text field. Both entry
 * points share show, which hands the typed text, or null on cancel, to an Answer.
 * checkPasswordAndShow verifies the text with the engine and reports through the callback set by
 * setOnDecryptedCallback, while getPassword blocks its calling thread until the dialog on the UI
 * thread is answered.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.tf.thinkdroid.write.ni.ui.IDocPassword;
import com.tf.thinkdroid.write.R;

import java.util.concurrent.CountDownLatch;

/**
 * Asks for the password of an encrypted document. checkPasswordAndShow tries each password on the
 * file and asks again while it is wrong; getPassword waits for one answer.
 */
public class PasswordDialog implements IDocPassword {
	private final AbstractWriteActivity activity;
	/**
	 * Must be set before checkPasswordAndShow, whose outcomes are delivered only through it.
	 */
	private DecryptResultCallback callback;

	public PasswordDialog(AbstractWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDecryptedCallback(DecryptResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Receives the typed text, or null when the dialog was cancelled; null is how the two cases
	 * are told apart.
	 */
	private interface Answer {
		void onAnswer(String password);
	}

	private void show(boolean retry, final Answer answer) {
		final EditText edit = new EditText(activity);
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// On a retry the message says the last password was wrong; the first time the dialog has
		// no message.
		new AlertDialog.Builder(activity).setTitle(R.string.tf_write_ni_password)
				.setMessage(retry ? activity.getString(R.string.tf_write_ni_wrong_password) : null).setView(edit)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// An empty field gives an empty string, not null, so it is treated as a
						// password rather than a cancel.
						answer.onAnswer(edit.getText().toString());
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						answer.onAnswer(null);
					}
				}).show();
	}

	@Override
	public void checkPasswordAndShow(final int nativeInstance, final String path, final int type, boolean retry) {
		show(retry, new Answer() {
			public void onAnswer(String password) {
				if (password == null) {
					callback.onCancelled();
				} else if (activity.getWriteInterface().checkPassword(nativeInstance, path, password, type)) {
					callback.onDecrypted(password);
				} else {
					// A wrong password opens a fresh dialog with the wrong-password message; there
					// is no limit on attempts, and only a cancel or a right password ends the
					// loop.
					checkPasswordAndShow(nativeInstance, path, type, true);
				}
			}
		});
	}

	@Override
	public String getPassword(String path, final boolean retry) {
		// A one-element array lets the anonymous class on the UI thread hand the answer back to
		// the waiting thread.
		final String[] result = new String[1];
		final CountDownLatch answered = new CountDownLatch(1);
		// The dialog is built on the UI thread while the caller waits, so the caller has to be on
		// another thread: on the UI thread the await below would block the very thread that
		// handles the dialog.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				show(retry, new Answer() {
					public void onAnswer(String password) {
						result[0] = password;
						answered.countDown();
					}
				});
			}
		});
		try {
			answered.await();
		} catch (InterruptedException e) {
			// On interruption the flag is restored and the method returns whatever result holds,
			// null if no answer came, the same value as a cancel.
			Thread.currentThread().interrupt();
		}
		return result[0];
	}
}
