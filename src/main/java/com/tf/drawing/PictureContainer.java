package com.tf.drawing;

/**
 * The store of a document's pictures, which blip formats name by index.
 */
public interface PictureContainer
{
}
