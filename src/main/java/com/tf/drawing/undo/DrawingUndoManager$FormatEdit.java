/*
 * Copies the old format before handing it to PropertyEdit; a null old format stays null, so
 * undoing removes the key.
 */
package com.tf.drawing.undo;

import com.tf.drawing.Format;
import com.tf.drawing.IShape;

/**
 * A format change of a shape. The old format is copied, so that later changes made in place to
 * that format object do not reach the undo.
 */
public class DrawingUndoManager$FormatEdit extends DrawingUndoManager$PropertyEdit
{
	public DrawingUndoManager$FormatEdit(IShape shape, IShape.Key key, Format oldFormat)
	{
		super(shape, key, oldFormat == null ? null : oldFormat.copyFormat());
	}
}
