package com.tf.thinkdroid.write.ni.view;

import com.tf.thinkdroid.write.ni.WriteEventHandler;

/**
 * A view that shows a document of the word engine and hands its events to a handler.
 */
public interface IWriteView {

	void setWriteEventHandler(WriteEventHandler handler);
}
