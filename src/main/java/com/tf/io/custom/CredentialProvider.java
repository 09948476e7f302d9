package com.tf.io.custom;

import java.net.MalformedURLException;
import java.net.URL;

public final class CredentialProvider {

	private CredentialProvider() {
	}

	/**
	 * The user name written in the URL (the part of its user info before ':'), or null.
	 */
	public static String getUserName(String url) {
		String info = getCredential(url);
		return info == null ? null : info.split(":", 2)[0];
	}

	/**
	 * The password written in the URL (the part of its user info after ':'), or null.
	 */
	public static String getPassword(String url) {
		String info = getCredential(url);
		return info == null || info.indexOf(':') < 0 ? null : info.substring(info.indexOf(':') + 1);
	}

	/**
	 * The credential written in the URL (its user info, "user:password"), or null.
	 */
	private static String getCredential(String url) {
		try {
			return new URL(url).getUserInfo();
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
