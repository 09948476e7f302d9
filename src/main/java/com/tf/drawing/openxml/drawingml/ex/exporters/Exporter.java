package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.StringValue;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.TextValue;

import java.io.IOException;
import java.io.Writer;

/**
 * XSD에 정의되는 타입 중 Element를 지원하는 Exporter의 부모 클래스.
 */
public abstract class Exporter {
    /**
     * Null means there is nothing to export; the export implementations shown check it before
     * writing anything.
     */
    private Object object = null;
    
    protected String tagName = null;
    
    protected String namespace = null;
    
    /**
     * Constructor.
     * 
     * @param object XML 태그의 내용으로 Export할 객체.
     */
    public Exporter(final Object object) {
        this.object = object;
    }
    
    /**
     * Writes the object as XML.
     */
    public abstract void export(Writer writer);
    
    /**
     * Exports contents of XSD object.
     * 
     * @param value Content to export.
     */
    protected void exportContent(final Writer writer, final HexBinary value) {
        // Callers must pass a non-null value: none of the exportContent overloads check for null,
        // and a null value throws NullPointerException.
        try {
            writer.write(value.b());
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
    
    /**
     * Exports contents of XSD object.
     * 
     * @param value Content to export.
     */
    protected void exportContent(final Writer writer, final StringValue value) {
        try {
            // String and text values are written as is, without escaping, unlike the plain String
            // overload.
            writer.write(value.value);
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
    
    /**
     * Exports contents of XSD object.
     * 
     * @param value Content to export.
     */
    protected void exportContent(final Writer writer, final TextValue value) {
        try {
            writer.write(value.value);
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
    
    /**
     * Exports contents of XSD object.
     * 
     * @param value Content to export.
     */
    protected void exportContent(final Writer writer, final Enum<?> value) {
        try {
            writer.write(value.toString());
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
    
    /**
     * Exports contents of XSD object.
     * 
     * @param value Content to export.
     */
    protected void exportContent(final Writer writer, final Integer value) {
        try {
            // Numbers are written in decimal through toString.
            writer.write(value.toString());
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
    
    /**
     * Exports contents of XSD object.
     * 
     * @param value Content to export.
     */
    protected void exportContent(final Writer writer, final Long value) {
        try {
            writer.write(value.toString());
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
    
    /**
     * Exports contents of XSD object.
     * 
     * @param value Content to export.
     */
    protected void exportContent(final Writer writer, final String value) {
        try {
            // This is the only content overload that escapes its input.
            writer.write(toXMLString(value));
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
    
    /**
     * Exports contents of XSD object.
     */
    protected void exportContents(final Writer writer) {
        // nothing
    }
    
    /**
     * Returns the namespace prefix of the XML tag.
     * 
     * @return namespace param.
     */
    public String getNamespace() {
        return this.namespace;
    }
    
    /**
     * Returns object, which will be export in this exporter.
     * 
     * @return object param.
     */
    public Object getObject() {
        return this.object;
    }
    
    /**
     * Returns the name of the XML tag.
     * 
     * @return tagName param.
     */
    public String getTagName() {
        return this.tagName;
    }
    
    /**
     * Returns the corresponding string of the XML format.
     * 
     * @param input string for converting.
     * @return the string is for XML format.
     */
    protected String toXMLString(final String input) {
        // Escapes <, >, & and both quotes as entities, and all other characters pass through.
        // For example, 5<6 & "x" becomes 5&lt;6 &amp; &quot;x&quot;. A null input throws
        // NullPointerException.
        final StringBuffer sb = new StringBuffer();
        final int size = input.length();
        for (int i = 0; i < size; i++) {
            final char ch = input.charAt(i);
            if (ch == '<') {
                sb.append("&lt;");
            } else if (ch == '>') {
                sb.append("&gt;");
            } else if (ch == '&') {
                sb.append("&amp;");
            } else if (ch == '"') {
                sb.append("&quot;");
            } else if (ch == '\'') {
                sb.append("&apos;");
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
