/*
 * Holds one PendingAction in a static field that the whole package shares.
 */
package com.tf.thinkdroid.show.action;

public final class ActionHolder {
	
	static PendingAction action;
}
