/*
 * A plain holder whose two fields callers set and read directly.
 */
package com.tf.drawing.vml;

import com.tf.drawing.Argument;

/**
 * A point of a VML path, each coordinate a path argument.
 */
public class ArgumentPoint {
	public Argument x;
	public Argument y;
}
