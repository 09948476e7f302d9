/*
 * A single path query, which any java.io.File subclass already answers through
 * File.getAbsolutePath.
 */
package com.tf.io.custom;

/**
 * A file that may live somewhere other than the local file system.
 */
public interface CustomFile {
	String getAbsolutePath();
}
