/*
 * Lists the two kinds of feature an UnsupportedFeatureSet can record.
 */
package com.tf.common.framework.context;

/**
 * Features of a file that the application reads over but cannot keep.
 */
public enum UnsupportedFeatureList {
	CONSOLIDATION, SCENARIO
}
