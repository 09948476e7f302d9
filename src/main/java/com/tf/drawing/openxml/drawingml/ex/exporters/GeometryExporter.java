/*
 * Writes the geometry choice of a shape. The constructor picks prstGeom for a preset geometry and
 * custGeom for anything else. A preset writes only prst and its avLst. A custom geometry writes
 * avLst, gdLst, ahLst, cxnLst, rect and pathLst, in the order the DrawingML schema gives.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetGeometry2D;

import java.io.Writer;
import java.util.Iterator;

/**
 * Writes a prstGeom with its adjust values, or a custGeom with its guides, handles, connection
 * sites, text rectangle and paths.
 */
public class GeometryExporter extends TagExporter {
    public GeometryExporter(final Object geometry) {
        super(geometry instanceof DrawingMLCTPresetGeometry2D ? "prstGeom" : "custGeom", geometry, "a");
    }

    @Override
    protected void exportAttributes(final Writer writer) {
        if (getObject() instanceof DrawingMLCTPresetGeometry2D) {
            exportAttribute(writer, "prst", ((DrawingMLCTPresetGeometry2D) getObject()).getPrst());
        }
    }

    @Override
    protected void exportElements(final Writer writer) {
        // The early return keeps the custom branch below from casting a preset geometry.
        if (getObject() instanceof DrawingMLCTPresetGeometry2D) {
            new GeomGuideListExporter("avLst", ((DrawingMLCTPresetGeometry2D) getObject()).getAvLst()).export(writer);
            return;
        }
        final DrawingMLCTCustomGeometry2D geometry = (DrawingMLCTCustomGeometry2D) getObject();
        new GeomGuideListExporter("avLst", geometry.getAvLst()).export(writer);
        new GeomGuideListExporter("gdLst", geometry.getGdLst()).export(writer);
        // ahLst is written as an empty tag whatever getAhLst returns, so no handles are written.
        new TagExporter("ahLst", geometry.getAhLst(), "a", true) {
        }.export(writer);
        // the generated geometries have no connection sites
        new TagExporter("cxnLst", geometry.getCxnLst(), "a", true) {
        }.export(writer);
        final DrawingMLCTGeomRect rect = geometry.getRect();
        // The text rectangle's l, t, r and b are written as the model holds them. rect must be
        // non-null, since its fields are read directly.
        new TagExporter("rect", rect, "a", true) {
            @Override
            protected void exportAttributes(final Writer writer) {
                exportAttribute(writer, "l", rect.l);
                exportAttribute(writer, "t", rect.t);
                exportAttribute(writer, "r", rect.r);
                exportAttribute(writer, "b", rect.b);
            }
        }.export(writer);
        new TagExporter("pathLst", geometry.getPathLst(), "a") {
            @Override
            protected void exportElements(final Writer writer) {
                // Each path is written by PathExporter in namespace a, in iterator order.
                for (final Iterator it = geometry.getPathLst().getPaths(); it.hasNext();) {
                    new PathExporter((DrawingMLCTPath2D) it.next(), "a").export(writer);
                }
            }
        }.export(writer);
    }
}
