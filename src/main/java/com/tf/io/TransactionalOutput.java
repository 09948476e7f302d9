package com.tf.io;

import java.io.IOException;

/**
 * An output whose data replaces its target only when it is committed.
 */
public interface TransactionalOutput {
	/**
	 * Closes the output and puts its data in place of the target.
	 */
	void commit() throws IOException;

	/**
	 * Closes the output and drops its data, leaving the target as it was.
	 */
	void rollback() throws IOException;
}
