/*
 * Reports whether Android Beam can be offered: the platform must be below Android 10 (Q) and the
 * device must report an NFC adapter.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.os.Build;

/**
 * Android Beam: sending the open document to another device over NFC. The platform dropped it in
 * Android 10.
 */
public final class BeamSupport {

	/**
	 * Checks only the platform level, not the hardware.
	 */
	public static boolean isSupported() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
	}

	/**
	 * @return true if Beam is supported and the device has NFC.
	 */
	public static boolean isBeamAvailable(Activity activity) {
		return isSupported() && NfcAdapter.getDefaultAdapter(activity) != null;
	}
}
