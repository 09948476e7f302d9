/*
 * Carries a Throwable from a presentation filter to its listeners; EventObject keeps the source
 * object.
 */
package com.tf.show.filter.event;

import java.util.EventObject;

/**
 * What a presentation filter reports: here, the exception that stopped it.
 */
public class FilterEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	public final Throwable exception;

	public FilterEvent(Object source, Throwable exception) {
		super(source);
		this.exception = exception;
	}
}
