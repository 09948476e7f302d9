/*
 * Writes an object's body content with no enclosing tag, and nothing when the object is null;
 * subclasses override exportBody to supply it.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import java.io.Writer;

public class ContentExporter extends Exporter {
    /**
     * Constructor.
     */
    public ContentExporter(final Object object,  final String namespace) {
        super(object);
        // No tag is written, so no tag name is kept.
        this.tagName = null;
        this.namespace = namespace;
    }
    
    /**
     * Exports body of XSD object.
     */
    protected void exportBody(final Writer writer) {
        // nothing
    }
    
    @Override
    public void export(final Writer writer) {
        if (getObject() != null) {
            exportBody(writer);
        }
    }
}
