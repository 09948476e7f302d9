/*
 * Tags the kind of a group colour operation; Alpha marks the ones that createAlpha builds.
 */
package com.tf.drawing.color.operations;

/**
 * What a {@link GroupColorOperation} does to a colour.
 */
public enum ColorOperationConstants
{
	None, Alpha
}
