package com.tf.common.framework.context;

/**
 * Named values that a document keeps for itself while it is open.
 */
public class DocumentContext extends ContextMap {
}
