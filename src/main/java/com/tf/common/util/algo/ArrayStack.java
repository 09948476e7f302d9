/*
 * Gives the project its own name for the JDK Stack, adding nothing.
 */
package com.tf.common.util.algo;

/**
 * A last-in first-out stack.
 */
public class ArrayStack<E> extends java.util.Stack<E> {
	private static final long serialVersionUID = 1L;
}
