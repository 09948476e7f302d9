/*
 * Stand-in for the usage statistics service, to which the screens reported the documents they
 * showed. No such service is rebuilt; reports are dropped.
 */
package com.tf.thinkdroid.common.util;

public class UsageTracker {

	public void trackDocument(Object document) {
	}
}
