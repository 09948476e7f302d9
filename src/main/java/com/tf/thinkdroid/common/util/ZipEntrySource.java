/*
 * Indices run from 0 to getCount() - 1; writeZip asks for each name and stream in that order and
 * closes every stream it gets.
 */
package com.tf.thinkdroid.common.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * The numbered entries of a zip file to write: each one's name and content.
 */
public interface ZipEntrySource {

	int getCount();

	String getName(int index);

	/**
	 * @return the entry's content, or null to leave the entry out.
	 */
	InputStream getInputStream(int index) throws IOException;
}
