/*
 * Writes a list of geometry guides under a tag the caller chooses, so one class serves both avLst
 * and gdLst. Each guide becomes an empty gd tag with name and fmla, in the order iterateGuides
 * yields them.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;

import java.io.Writer;
import java.util.Iterator;

/**
 * Writes an avLst or gdLst with a gd for each guide.
 */
public class GeomGuideListExporter extends TagExporter {
    public GeomGuideListExporter(final String tagName, final DrawingMLCTGeomGuideList guides) {
        super(tagName, guides, "a");
    }

    @Override
    protected void exportElements(final Writer writer) {
        for (final Iterator it = ((DrawingMLCTGeomGuideList) getObject()).iterateGuides(); it.hasNext();) {
            final DrawingMLCTGeomGuide guide = (DrawingMLCTGeomGuide) it.next();
            new TagExporter("gd", guide, "a", true) {
                @Override
                protected void exportAttributes(final Writer writer) {
                    exportAttribute(writer, "name", guide.getName());
                    // fmla is taken from getValue, so a guide's value holds its formula text.
                    exportAttribute(writer, "fmla", guide.getValue());
                }
            }.export(writer);
        }
    }
}
