/*
 * Writes the cNvPr element of a shape or picture as a single tag with attributes only, reading
 * them from the DrawingML model object held by the TagExporter base.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;

import java.io.Writer;

/**
 * Writes the cNvPr of a shape or picture: its id, name, description and hidden flag.
 */
public class NonVisualDrawingPropsExporter extends TagExporter {
    public NonVisualDrawingPropsExporter(final DrawingMLCTNonVisualDrawingProps props, final String namespace) {
        super("cNvPr", props, namespace, true);
    }

    @Override
    protected void exportAttributes(final Writer writer) {
        final DrawingMLCTNonVisualDrawingProps props = (DrawingMLCTNonVisualDrawingProps) getObject();
        // The id's long value is boxed as a Long, so getId must return an object here or this line
        // throws NullPointerException.
        exportAttribute(writer, "id", Long.valueOf(props.getId().value));
        exportAttribute(writer, "name", props.getName());
        exportAttribute(writer, "descr", props.getDescr());
        exportAttribute(writer, "hidden", props.getHidden());
    }
}
