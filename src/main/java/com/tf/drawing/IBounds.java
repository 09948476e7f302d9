package com.tf.drawing;

/**
 * The bounds a shape holds; see {@link IShape#getBounds()}.
 */
public interface IBounds extends Bounds
{
}
