/*
 * Takes the user-info part of a URL string. It answers null both when the URL has none and when
 * java.net.URL cannot parse the string, an unknown protocol included.
 */
package com.tf.io.custom;

import java.net.MalformedURLException;
import java.net.URL;

public final class CredentialProvider {

	private CredentialProvider() {
	}

	/**
	 * The credential written in the URL (its user info, "user:password"), or null.
	 */
	public static String getCredential(String url) {
		try {
			return new URL(url).getUserInfo();
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
