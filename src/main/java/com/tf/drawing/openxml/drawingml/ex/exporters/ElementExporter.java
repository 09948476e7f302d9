/*
 * Wraps an object's contents in an element written as <namespace:tag>...</namespace:tag> with no
 * attributes, and writes nothing for a null object; subclasses fill the body by overriding
 * exportContents.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;

import java.io.IOException;
import java.io.Writer;

/**
 * Element만 지원하는 Exporter 클래스.
 */
public abstract class ElementExporter extends Exporter {
    /**
     * Constructor.
     */
    public ElementExporter(final Object object) {
        super(object);
        // This form suits callers that use only exportContents, as TagExporter.exportAttribute
        // does when writing an attribute value, where no tag is written.
        this.tagName = null;
        this.namespace = null;
    }
    
    /**
     * Constructor.
     */
    public ElementExporter(final String tagName, final Object object, final String namespace) {
        super(object);
        this.tagName = tagName;
        this.namespace = namespace;
    }
    
    @Override
    public void export(final Writer writer) {
        if (this.getObject() != null) {
            try {
                writer.write("<" + this.getNamespace() + ":" + this.getTagName() + ">");
                exportContents(writer);
                writer.write("</" + this.getNamespace() + ":" + this.getTagName() + ">");
            } catch (IOException e) {
                // The IOException is logged at debug level and not rethrown, so callers see no
                // failure.
                TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }
}
