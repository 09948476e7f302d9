/*
 * Implemented by objects that ShowMemoryManager asks to free memory when memory runs low.
 */
package com.tf.show.util;

/**
 * Lets go of memory it can do without when memory runs low.
 */
public interface IMemoryController {
	void releaseMemory();
}
