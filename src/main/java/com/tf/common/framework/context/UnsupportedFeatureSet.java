/*
 * Records each unsupported feature of a document once, keeping first-found order, with hasItems as
 * a readable emptiness test.
 */
package com.tf.common.framework.context;

import java.util.LinkedHashSet;

/**
 * The unsupported features found in a document, in the order they were found.
 */
public class UnsupportedFeatureSet extends LinkedHashSet<UnsupportedFeatureList> {
	private static final long serialVersionUID = 1L;

	public boolean hasItems() {
		return !isEmpty();
	}
}
