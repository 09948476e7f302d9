/*
 * Names the seven components, RGB, HSL and alpha, that an operation can address.
 */
package com.tf.drawing.color.operations;

/**
 * The colour component an operation works on.
 */
public enum Target
{
	RED, GREEN, BLUE, HUE, SATURATION, LUMINANCE, ALPHA
}
