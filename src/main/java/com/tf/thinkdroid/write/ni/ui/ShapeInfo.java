package com.tf.thinkdroid.write.ni.ui;

/**
 * A shape of the document as the engine reports it; mId is -1 for none.
 */
public class ShapeInfo {
	public int mId = -1;
	public boolean mHasTextbox;
}
