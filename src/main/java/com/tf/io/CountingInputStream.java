/*
 * Implementors supply the position; getCount only reads it, so after setPosition the count follows
 * the new position.
 */
package com.tf.io;

/**
 * An input that knows its position in the data it reads.
 */
public interface CountingInputStream {
	long getPosition();

	void setPosition(long pos);

	int getLength();

	/**
	 * The number of bytes read so far, which is the position in the data.
	 */
	default long getCount() {
		return getPosition();
	}
}
