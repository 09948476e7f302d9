/*
 * Carries one action notification to an ActionHost as two public final fields, fixed when the
 * event is made.
 */
package com.tf.thinkdroid.common.app;

/**
 * Tells an ActionHost that an action has run: the action and the arguments it ran with.
 */
public class ActionEvent {

	public final Object source;

	public final Object value;

	public ActionEvent(Object source, Object value) {
		this.source = source;
		this.value = value;
	}
}
