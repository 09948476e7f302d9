/*
 * Turns one chosen fill element into its DrawingML tag. The constructor picks the tag from the
 * fill's class, and null or any unknown class becomes noFill. export hands blip fills to
 * BlipFillExporter in namespace a. Other fills go through the base export with this class's
 * attribute and element hooks. LineExporter reuses this class for line fills.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLinearShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPathShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPatternFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;

import java.io.Writer;
import java.util.Iterator;

/**
 * Writes the fill element of a fill choice in a: noFill, solidFill, gradFill, blipFill, pattFill
 * or grpFill.
 */
public class FillExporter extends TagExporter {
    /**
     * Indexed by the path shade's getPath value: 0 is circle, 1 is rect and 2 is shape.
     */
    private static final String[] PATHS = { "circle", "rect", "shape" };

    public FillExporter(final Object fill) {
        // The tests run in this order, and a null fill fails every instanceof, so an absent fill
        // is written as noFill.
        super(fill instanceof DrawingMLCTSolidColorFillProperties ? "solidFill" : fill instanceof DrawingMLCTGradientFillProperties ? "gradFill"
                : fill instanceof DrawingMLCTPatternFillProperties ? "pattFill" : fill instanceof DrawingMLCTBlipFillProperties ? "blipFill"
                : fill instanceof DrawingMLCTGroupFillProperties ? "grpFill" : "noFill", fill, "a");
    }

    @Override
    public void export(final Writer writer) {
        // Blip fills use their own exporter, so the blipFill name chosen by the constructor is
        // never written by this instance.
        if (getObject() instanceof DrawingMLCTBlipFillProperties) {
            new BlipFillExporter((DrawingMLCTBlipFillProperties) getObject(), "a").export(writer);
        } else {
            super.export(writer);
        }
    }

    @Override
    protected boolean isSingleTag() {
        // noFill and grpFill carry no attributes or children here, so they are the single-tag
        // cases.
        return "noFill".equals(getTagName()) || "grpFill".equals(getTagName());
    }

    @Override
    protected void exportAttributes(final Writer writer) {
        if (getObject() instanceof DrawingMLCTGradientFillProperties) {
            final DrawingMLCTGradientFillProperties fill = (DrawingMLCTGradientFillProperties) getObject();
            // A negative flip writes no attribute. 0, 1 and 2 index x, y and xy; for example,
            // getFlip() == 2 writes flip="xy".
            exportAttribute(writer, "flip", fill.getFlip() < 0 ? null : new String[] { "x", "y", "xy" }[fill.getFlip()]);
            exportAttribute(writer, "rotWithShape", fill.getRotWithShape());
        } else if (getObject() instanceof DrawingMLCTPatternFillProperties) {
            exportAttribute(writer, "prst", ((DrawingMLCTPatternFillProperties) getObject()).getPrst());
        }
    }

    @Override
    protected void exportElements(final Writer writer) {
        if (getObject() instanceof DrawingMLCTSolidColorFillProperties) {
            // The solid fill's colour is unwrapped to srgbClr by the one-argument ColorExporter.
            new ColorExporter(((DrawingMLCTSolidColorFillProperties) getObject()).getColorChoice()).export(writer);
        } else if (getObject() instanceof DrawingMLCTPatternFillProperties) {
            final DrawingMLCTPatternFillProperties fill = (DrawingMLCTPatternFillProperties) getObject();
            // Pattern colours keep their choice, so each is written as fgClr or bgClr holding an
            // srgbClr.
            new ColorExporter("fgClr", fill.getFgClr().getColorChoice()).export(writer);
            new ColorExporter("bgClr", fill.getBgClr().getColorChoice()).export(writer);
        } else {
            // The remaining case is a gradient, written as gsLst, then lin or path, then tileRect,
            // in that order.
            final DrawingMLCTGradientFillProperties fill = (DrawingMLCTGradientFillProperties) getObject();
            new TagExporter("gsLst", fill.getGsLst(), "a") {
                @Override
                protected void exportElements(final Writer writer) {
                    for (final Iterator it = fill.getGsLst().iterateStops(); it.hasNext();) {
                        final DrawingMLCTGradientStop stop = (DrawingMLCTGradientStop) it.next();
                        new TagExporter("gs", stop, "a") {
                            @Override
                            protected void exportAttributes(final Writer writer) {
                                // pos sits two value layers deep and is boxed as Integer. Each
                                // stop then gets its colour as an srgbClr child.
                                exportAttribute(writer, "pos", Integer.valueOf(stop.getPos().value.value));
                            }

                            @Override
                            protected void exportElements(final Writer writer) {
                                new ColorExporter(stop.getColorChoice()).export(writer);
                            }
                        }.export(writer);
                    }
                }
            }.export(writer);
            // getShadeProperties is read without a null check. Any shade that is not linear is
            // cast to a path shade.
            final Object shade = fill.getShadeProperties().getObject();
            if (shade instanceof DrawingMLCTLinearShadeProperties) {
                new TagExporter("lin", shade, "a", true) {
                    @Override
                    protected void exportAttributes(final Writer writer) {
                        exportAttribute(writer, "ang", Integer.valueOf(((DrawingMLCTLinearShadeProperties) shade).getAng().value));
                        exportAttribute(writer, "scaled", ((DrawingMLCTLinearShadeProperties) shade).getScaled());
                    }
                }.export(writer);
            } else {
                final DrawingMLCTPathShadeProperties path = (DrawingMLCTPathShadeProperties) shade;
                new TagExporter("path", path, "a") {
                    @Override
                    protected void exportAttributes(final Writer writer) {
                        // getPath must be 0 to 2 to select from PATHS.
                        exportAttribute(writer, "path", PATHS[path.getPath()]);
                    }

                    @Override
                    protected void exportElements(final Writer writer) {
                        new RelativeRectExporter("fillToRect", path.getFillToRect(), "a").export(writer);
                    }
                }.export(writer);
            }
            // tileRect is handed on whatever getTileRect returns.
            new RelativeRectExporter("tileRect", fill.getTileRect(), "a").export(writer);
        }
    }
}
