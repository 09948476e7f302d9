package com.tf.common.api;

/**
 * A document the application opens: a workbook, a presentation.
 */
public interface IDocument {
}
