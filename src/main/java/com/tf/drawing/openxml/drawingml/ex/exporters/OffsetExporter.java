/*
 * Writes a DrawingMLCTPoint2D as one attribute-only tag under a name the caller picks, reading x
 * and y from the stored object and writing them as boxed long values.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;

import java.io.Writer;

/**
 * Writes a point as a single tag with x and y in EMUs.
 */
public class OffsetExporter extends TagExporter {
    public OffsetExporter(final String tagName, final DrawingMLCTPoint2D offset, final String namespace) {
        super(tagName, offset, namespace, true);
    }

    @Override
    protected void exportAttributes(final Writer writer) {
        exportAttribute(writer, "x", Long.valueOf(((DrawingMLCTPoint2D) getObject()).getX().value));
        exportAttribute(writer, "y", Long.valueOf(((DrawingMLCTPoint2D) getObject()).getY().value));
    }
}
