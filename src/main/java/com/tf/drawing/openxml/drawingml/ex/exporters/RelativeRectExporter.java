/*
 * Writes a DrawingMLCTRelativeRect as one attribute-only tag under a caller-given name, reading
 * its four edge fields directly.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;

import java.io.Writer;

/**
 * Writes a relative rectangle, such as srcRect or fillRect, leaving out edges that are not set in.
 */
public class RelativeRectExporter extends TagExporter {
    public RelativeRectExporter(final String tagName, final DrawingMLCTRelativeRect rect, final String namespace) {
        super(tagName, rect, namespace, true);
    }

    @Override
    protected void exportAttributes(final Writer writer) {
        final DrawingMLCTRelativeRect rect = (DrawingMLCTRelativeRect) getObject();
        // Each edge field may be null; a null edge is passed on as a null value, and a set one is
        // boxed from its int, so a rect with only l set to 5000 writes l alone.
        exportAttribute(writer, "l", rect.l == null ? null : Integer.valueOf(rect.l.value));
        exportAttribute(writer, "t", rect.t == null ? null : Integer.valueOf(rect.t.value));
        exportAttribute(writer, "r", rect.r == null ? null : Integer.valueOf(rect.r.value));
        exportAttribute(writer, "b", rect.b == null ? null : Integer.valueOf(rect.b.value));
    }
}
