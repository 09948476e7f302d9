package com.tf.drawing;

/**
 * A shape drawn from its type's geometry, or from its own {@link ShapePath}.
 */
public class AutoShape extends DefaultShape
{
	public final ShapePath getPath()
	{
		return (ShapePath) get(PATH);
	}

	public final void setPath(ShapePath path)
	{
		put(PATH, path);
	}
}
