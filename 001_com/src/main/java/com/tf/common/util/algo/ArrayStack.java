package com.tf.common.util.algo;

/**
 * A last-in first-out stack of objects.
 */
public class ArrayStack extends java.util.Stack<Object> {
	private static final long serialVersionUID = 1L;
}
