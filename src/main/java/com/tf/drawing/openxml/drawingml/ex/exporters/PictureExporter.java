/*
 * Writes a picture as a pic tag whose children come in a fixed order: nvPicPr holding cNvPr and
 * cNvPicPr, then blipFill, then spPr, each handed to its own exporter in this exporter's
 * namespace.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual;

import java.io.Writer;

/**
 * Writes a pic element: nvPicPr, blipFill and spPr in the given namespace, xdr in a spreadsheet
 * drawing, and their DrawingML content in a.
 */
public class PictureExporter extends TagExporter {
    public PictureExporter(final DrawingMLCTPicture picture, final String namespace) {
        super("pic", picture, namespace);
    }

    @Override
    protected void exportElements(final Writer writer) {
        final DrawingMLCTPicture picture = (DrawingMLCTPicture) getObject();
        final DrawingMLCTPictureNonVisual nonVisual = picture.getNonVisual();
        // nvPicPr is an anonymous TagExporter whose only work is to write its two children;
        // cNvPicPr goes through an anonymous subclass that adds nothing to TagExporter.
        new TagExporter("nvPicPr", nonVisual, getNamespace()) {
            @Override
            protected void exportElements(final Writer writer) {
                new NonVisualDrawingPropsExporter(nonVisual.getNonVisualDrawingProps(), getNamespace()).export(writer);
                new TagExporter("cNvPicPr", nonVisual.getNonVisualPictureProperties(), getNamespace(), true) {
                }.export(writer);
            }
        }.export(writer);
        new BlipFillExporter(picture.getBlipFillProperties(), getNamespace()).export(writer);
        new ShapePropertiesExporter(picture.getShapeProperties(), getNamespace()).export(writer);
    }
}
