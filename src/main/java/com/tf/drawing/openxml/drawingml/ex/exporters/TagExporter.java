package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary;

import java.io.IOException;
import java.io.Writer;

/**
 * Tag에만 Attribute를 지원하는 Exporter 클래스.
 */
public abstract class TagExporter extends Exporter {
    /**
     * Single tag의 경우에 true.
     */
    private boolean singleTag = false;
    
    /**
     * Constructor.
     */
    public TagExporter(final String tagName, final Object object, final String namespace) {
        super(object);
        this.tagName = tagName;
        this.namespace = namespace;
    }
    
    /**
     * Constructor.
     */
    public TagExporter(final String tagName, final Object object, final String namespace, final boolean singleTag) {
        super(object);
        this.tagName = tagName;
        this.namespace = namespace;
        // A single tag is written as <ns:name .../>, so exportElements and exportContents are
        // never called for it.
        this.singleTag = singleTag;
    }
    
    /**
     * Exports attribute of XSD object.
     */
    protected void exportAttributes(final Writer writer) {
        // nothing
    }
    
    /**
     * Exports element of XSD object.
     */
    protected void exportElements(final Writer writer) {
        // nothing
    }
    
    @Override
    public void export(final Writer writer) {
        // A null object writes nothing at all, so callers can export optional children without
        // checking for null first.
        if (this.getObject() != null) {
            // On an IOException the error is only logged; text already written stays, so the tag
            // may be left unclosed.
            try {
                if (this.isSingleTag()) {
                    writer.write("<" + this.getNamespace() + ":" + this.getTagName());
                    // Attributes go inside the still-open start tag, so exportAttributes must emit
                    // only space-led name="value" pairs.
                    exportAttributes(writer);
                    writer.write("/>");
                } else {
                    writer.write("<" + this.getNamespace() + ":" + this.getTagName());
                    exportAttributes(writer);
                    writer.write(">");
                    // Child elements are always written before text contents.
                    exportElements(writer);
                    exportContents(writer);
                    writer.write("</" + this.getNamespace() + ":" + this.getTagName() + ">");
                }
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }
    
    /**
     * Exports attribute of XSD object.
     * 
     * @param name Name of the attribute.
     * @param exporter Exporter of the attribute's content.
     */
    protected final void exportAttribute(final Writer writer, final String name, final ElementExporter exporter) {
        // Nothing is escaped here, so the exporter's exportContents must write text that is valid
        // inside a double-quoted attribute.
        if (exporter.getObject() != null) {
            try {
                writer.write(" " + name + "=\"");
                exporter.exportContents(writer);
                writer.write("\"");
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }
    
    /**
     * Exports attribute of XSD object.
     * 
     * @param name Name of the attribute.
     * @param value Value of the attribute.
     */
    protected final void exportAttribute(final Writer writer, final String name, final HexBinary value) {
        // A null value skips the attribute entirely, name included; the same holds for every
        // overload below.
        if (value != null) {
            try {
                writer.write(" " + name + "=\"" + value.b() + "\"");
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }
    
    /**
     * Exports attribute of XSD object.
     * 
     * @param name Name of the attribute.
     * @param value Value of the attribute.
     */
    protected final void exportAttribute(final Writer writer, final String name, final Boolean value) {
        if (value != null) {
            try {
                // Booleans use digits, so true becomes "1" and false becomes "0".
                writer.write(" " + name + "=\"" + (value.booleanValue() ? "1" : "0") + "\"");
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }
    
    /**
     * Exports attribute of XSD object.
     * 
     * @param name Name of the attribute.
     * @param value Value of the attribute.
     */
    protected final void exportAttribute(final Writer writer, final String name, final Byte value) {
        if (value != null) {
            try {
                writer.write(" " + name + "=\"" + value + "\"");
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }
    
    /**
     * Exports attribute of XSD object.
     * 
     * @param name Name of the attribute.
     * @param value Value of the attribute.
     */
    protected final void exportAttribute(final Writer writer, final String name, final Enum<?> value) {
        if (value != null) {
            try {
                // The enum's toString is written as is, so it must give the exact XML token.
                writer.write(" " + name + "=\"" + value.toString() + "\"");
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }
    
    /**
     * Exports attribute of XSD object.
     * 
     * @param name Name of the attribute.
     * @param value Value of the attribute.
     */
    protected final void exportAttribute(final Writer writer, final String name, final Integer value) {
        if (value != null) {
            try {
                // Numbers need no escaping and are written in decimal through toString.
                writer.write(" " + name + "=\"" + value + "\"");
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }
    
    /**
     * Exports attribute of XSD object.
     * 
     * @param name Name of the attribute.
     * @param value Value of the attribute.
     */
    protected final void exportAttribute(final Writer writer, final String name, final Long value) {
        if (value != null) {
            try {
                writer.write(" " + name + "=\"" + value + "\"");
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }
    
    /**
     * Exports attribute of XSD object.
     * 
     * @param name Name of the attribute.
     * @param value Value of the attribute.
     */
    protected final void exportAttribute(final Writer writer, final String name, final String value) {
        if (value != null) {
            try {
                // Only string values are escaped; for example a&b is written as name="a&amp;b".
                writer.write(" " + name + "=\"" + toXMLString(value) + "\"");
            } catch (IOException e) {
                TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }
    
    /**
     * Returns true if this is single tag.
     * 
     * @return true if this is single tag.
     */
    protected boolean isSingleTag() {
        return singleTag;
    }
}
