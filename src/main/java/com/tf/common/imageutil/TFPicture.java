/*
 * Pairs a picture's encoded data with its image type and lets the owner dispose the data.
 */
package com.tf.common.imageutil;

import com.seltatec.io.RoBinary;

/**
 * A picture of a document: its encoded data and its image type.
 */
public class TFPicture {
	private final RoBinary binary;
	private final int type;

	public TFPicture(RoBinary binary, int type) {
		this.binary = binary;
		this.type = type;
	}

	public RoBinary getBinary() {
		return binary;
	}

	public int getType() {
		return type;
	}

	/**
	 * Releases what the data holds open.
	 */
	public void release() {
		// getBinary returns this same object, so its holders see the disposed binary too.
		binary.dispose();
	}
}
