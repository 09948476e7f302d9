/*
 * Stand-in for the vendor's S Beam sender, which pushed a document's files to another device over
 * NFC and Wi-Fi Direct. The platform has no such service, so the sender stays off and sends
 * nothing.
 */
package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.net.Uri;

public class SBeamSender {

	/** The state the host last saw; it compares it with getState on resume. */
	public int lastState;

	public SBeamSender(Activity activity, String mimeType) {
	}

	/**
	 * @return 0: S Beam is off.
	 */
	public int getState() {
		return 0;
	}

	public void setBeamUris(Uri[] uris, Activity activity) {
	}
}
