/*
 * Writes a shape's line properties as one ln element. Attributes are unwrapped from the model
 * first. The children follow through shared exporters: FillExporter for the line fill, an inline
 * prstDash, a join tag, and the two line ends through exportEnd.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties;

import java.io.Writer;

/**
 * Writes an ln in a: width, cap and compound, then the fill, dash, join and line ends.
 */
public class LineExporter extends TagExporter {
    public LineExporter(final DrawingMLCTLineProperties line) {
        super("ln", line, "a");
    }

    @Override
    protected void exportAttributes(final Writer writer) {
        final DrawingMLCTLineProperties line = (DrawingMLCTLineProperties) getObject();
        // The width sits two value layers deep; a null width passes null on.
        exportAttribute(writer, "w", line.getWidth() == null ? null : Integer.valueOf(line.getWidth().value.value));
        exportAttribute(writer, "cap", line.getCap());
        exportAttribute(writer, "cmpd", line.getCmpd());
        exportAttribute(writer, "algn", line.getAlgn());
    }

    @Override
    protected void exportElements(final Writer writer) {
        final DrawingMLCTLineProperties line = (DrawingMLCTLineProperties) getObject();
        // A missing fill container becomes null, which FillExporter writes as noFill.
        new FillExporter(line.getLineFillProperties() == null ? null : line.getLineFillProperties().getObject()).export(writer);
        if (line.getLineDashProperties() != null) {
            // The chosen dash is cast to DrawingMLCTPresetLineDashProperties, and its dash name
            // becomes val.
            final DrawingMLCTPresetLineDashProperties dash = (DrawingMLCTPresetLineDashProperties) line.getLineDashProperties().getObject();
            new TagExporter("prstDash", dash.getDashName(), "a", true) {
                @Override
                protected void exportAttributes(final Writer writer) {
                    exportAttribute(writer, "val", dash.getDashName());
                }
            }.export(writer);
        }
        if (line.getLineJoinProperties() != null) {
            // The join choice holds a String that is used as the tag name itself, written as an
            // empty tag.
            new TagExporter((String) line.getLineJoinProperties().getObject(), line, "a", true) {
            }.export(writer);
        }
        // headEnd is written before tailEnd, and both are always exported.
        exportEnd(writer, "headEnd", line.getHeadEnd());
        exportEnd(writer, "tailEnd", line.getTailEnd());
    }

    private static void exportEnd(final Writer writer, final String tagName, final DrawingMLCTLineEndProperties end) {
        // Both ends read getHeadType, getHeadWidth and getHeadLength to fill type, w and len.
        new TagExporter(tagName, end, "a", true) {
            @Override
            protected void exportAttributes(final Writer writer) {
                exportAttribute(writer, "type", end.getHeadType());
                exportAttribute(writer, "w", end.getHeadWidth());
                exportAttribute(writer, "len", end.getHeadLength());
            }
        }.export(writer);
    }
}
