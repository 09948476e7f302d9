/*
 * Wraps one stored value, so a held null differs from an absent key.
 */
package com.tf.common.framework.context;

/**
 * A value held in a context.
 */
public class ContextValue {
	public final Object value;

	public ContextValue(Object value) {
		this.value = value;
	}
}
