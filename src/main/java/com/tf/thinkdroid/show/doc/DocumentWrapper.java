/*
 * A single mutable holder field that callers treat as "no slides" when null.
 */
package com.tf.thinkdroid.show.doc;

/**
 * The session's reference to its document: the holder of the loaded presentation, or null.
 */
public class DocumentWrapper {
    public DocumentHolder holder;
}
