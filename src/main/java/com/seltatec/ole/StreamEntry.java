/*
 * A compound-file stream whose data is read either as a binary or as an input stream.
 */
package com.seltatec.ole;

import com.seltatec.io.RoBinary;

import java.io.InputStream;

public interface StreamEntry extends Entry {
	RoBinary getBinary();

	InputStream createInputStream();
}
