package com.tf.drawing;

/**
 * The picture a shape shows, named by its one-based index in the document's picture store.
 */
public class BlipFormat extends Format
{
	public static final IShape.Key BLIP_INDEX = new IShape.Key("blipIndex", Integer.valueOf(0));

	public final int getBlipIndex()
	{
		return getInt(BLIP_INDEX);
	}

	public final void setBlipIndex(int index)
	{
		put(BLIP_INDEX, Integer.valueOf(index));
	}
}
