/*
 * Writes one command of a DrawingML custom path, choosing the tag name from the runtime type of
 * the command the choice wraps. The public constructor unwraps the choice, and the private one
 * maps that type to a tag name. On export, arc radii and angles become attributes, and move, line
 * and bezier points become nested pt tags built one at a time by exportPoint.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DArcTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DClose;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DCubicBezierTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DLineTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DMoveTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DQuadBezierTo;

import java.io.Writer;
import java.util.Iterator;

/**
 * Writes one command of a path: moveTo, lnTo, arcTo, quadBezTo, cubicBezTo or close.
 */
public final class PathChoiceExporter extends TagExporter {
    public PathChoiceExporter(final DrawingMLCTPath2DChoice choice, final String namespace) {
        this(choice.getObject(), namespace);
    }

    /**
     * A command of none of the five named types is written as close; the last flag is true only
     * for arcTo and close, the two commands written without pt children.
     */
    private PathChoiceExporter(final Object command, final String namespace) {
        super(command instanceof DrawingMLCTPath2DMoveTo ? "moveTo" : command instanceof DrawingMLCTPath2DLineTo ? "lnTo"
                : command instanceof DrawingMLCTPath2DArcTo ? "arcTo" : command instanceof DrawingMLCTPath2DQuadBezierTo ? "quadBezTo"
                : command instanceof DrawingMLCTPath2DCubicBezierTo ? "cubicBezTo" : "close", command, namespace,
                command instanceof DrawingMLCTPath2DArcTo || command instanceof DrawingMLCTPath2DClose);
    }

    @Override
    protected void exportAttributes(final Writer writer) {
        // Only arcTo carries attributes, each written as the String.valueOf text of its value;
        // every other command writes none here.
        if (getObject() instanceof DrawingMLCTPath2DArcTo) {
            final DrawingMLCTPath2DArcTo arc = (DrawingMLCTPath2DArcTo) getObject();
            exportAttribute(writer, "wR", String.valueOf(arc.getWR()));
            exportAttribute(writer, "hR", String.valueOf(arc.getHR()));
            exportAttribute(writer, "stAng", String.valueOf(arc.getStAng()));
            exportAttribute(writer, "swAng", String.valueOf(arc.getSwAng()));
        }
    }

    @Override
    protected void exportElements(final Writer writer) {
        final Object command = getObject();
        if (command instanceof DrawingMLCTPath2DMoveTo) {
            exportPoint(writer, ((DrawingMLCTPath2DMoveTo) command).getPoint());
        } else if (command instanceof DrawingMLCTPath2DLineTo) {
            exportPoint(writer, ((DrawingMLCTPath2DLineTo) command).getPoint());
        } else {
            // The commands that reach this branch are the bezier ones, whose iterators give their
            // points; each point becomes one pt tag, written in iterator order.
            final Iterator it = command instanceof DrawingMLCTPath2DQuadBezierTo ? ((DrawingMLCTPath2DQuadBezierTo) command).getPoints()
                    : ((DrawingMLCTPath2DCubicBezierTo) command).getPoints();
            while (it.hasNext()) {
                exportPoint(writer, (DrawingMLCTAdjPoint2D) it.next());
            }
        }
    }

    /**
     * Builds a one-off attribute-only TagExporter for pt in this exporter's namespace and exports
     * it at once, writing x and y as the String.valueOf text of the point's coordinates.
     */
    private void exportPoint(final Writer writer, final DrawingMLCTAdjPoint2D point) {
        new TagExporter("pt", point, getNamespace(), true) {
            @Override
            protected void exportAttributes(final Writer writer) {
                exportAttribute(writer, "x", String.valueOf(point.getX()));
                exportAttribute(writer, "y", String.valueOf(point.getY()));
            }
        }.export(writer);
    }
}
