/*
 * A single static test on font ids, with a private constructor that prevents instances.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

public final class FontUtil
{
	private FontUtil()
	{
	}

	/**
	 * Whether the font id names no font of the document (a negative id), so that the text is
	 * shown in the logical Dialog font.
	 */
	public static boolean isDialogFont(int id)
	{
		return id < 0;
	}
}
