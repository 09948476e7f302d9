/*
 * Writes a positive 2D size as one tag in the caller's namespace, with cx taken from the width and
 * cy from the height.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;

import java.io.Writer;

/**
 * Writes a size as a single tag with cx and cy in EMUs.
 */
public class ExtentExporter extends TagExporter {
    public ExtentExporter(final String tagName, final DrawingMLCTPositiveSize2D extent, final String namespace) {
        super(tagName, extent, namespace, true);
    }

    @Override
    protected void exportAttributes(final Writer writer) {
        // Both values are boxed as Long. The size must be non-null, since its getters are read
        // without checks.
        exportAttribute(writer, "cx", Long.valueOf(((DrawingMLCTPositiveSize2D) getObject()).getWidth().value));
        exportAttribute(writer, "cy", Long.valueOf(((DrawingMLCTPositiveSize2D) getObject()).getHeight().value));
    }
}
