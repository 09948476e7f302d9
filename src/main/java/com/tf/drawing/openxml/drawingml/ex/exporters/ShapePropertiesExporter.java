/*
 * Writes spPr by handing each part of the shape properties to its own exporter in schema order:
 * transform, geometry, fill, line, then the effect list.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;

import java.io.Writer;

/**
 * Writes an spPr in the given namespace with its transform, geometry, fill, line and effects in
 * a, in the order the schema gives them. The 3D scene and shape are not written.
 */
public class ShapePropertiesExporter extends TagExporter {
    public ShapePropertiesExporter(final DrawingMLCTShapeProperties properties, final String namespace) {
        super("spPr", properties, namespace);
    }

    @Override
    protected void exportElements(final Writer writer) {
        final DrawingMLCTShapeProperties properties = (DrawingMLCTShapeProperties) getObject();
        // The transform always goes in the a namespace, whatever namespace the spPr tag itself
        // uses.
        new TransformExporter(properties.getTransform2D(), "a").export(writer);
        // Geometry, fill and effects are choice wrappers that may be absent; a null wrapper passes
        // null to the child exporter, so each null check must stay ahead of its getObject call.
        new GeometryExporter(properties.getGeometry() == null ? null : properties.getGeometry().getObject()).export(writer);
        final DrawingMLEGFillProperties fill = properties.getFillProperties();
        new FillExporter(fill == null ? null : fill.getObject()).export(writer);
        new LineExporter(properties.getLineProperties()).export(writer);
        final DrawingMLEGEffectProperties effects = properties.getEffectProperties();
        new EffectListExporter(effects == null ? null : (DrawingMLCTEffectList) effects.getObject()).export(writer);
    }
}
