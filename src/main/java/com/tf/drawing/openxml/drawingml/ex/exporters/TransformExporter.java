/*
 * Writes a 2D transform as an xfrm element whose attributes carry rotation and flips and whose
 * children are off and ext, written by offset and extent exporters with the same prefix.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D;

import java.io.Writer;

public class TransformExporter extends TagExporter {
    /**
     * Constructor.
     * 
     * @param transform 2D Transform.
     * @param namespace namespace prefix.
     */
    public TransformExporter(final DrawingMLCTTransform2D transform, final String namespace) {
        super("xfrm", transform, namespace);
    }
    
    @Override
    protected void exportAttributes(final Writer writer) {
        // rot is left out when absent or zero, so a transform with rotation 0 writes no rot
        // attribute.
        if (((DrawingMLCTTransform2D) getObject()).getRot() != null && 
                ((DrawingMLCTTransform2D) getObject()).getRot().value.intValue() != 0) {
            this.exportAttribute(writer, "rot", ((DrawingMLCTTransform2D) this.getObject()).getRot().value);
        }
        // A flip attribute is written only when true, and then as "1" by the Boolean overload.
        if (((DrawingMLCTTransform2D) getObject()).getFlipH()) {
            this.exportAttribute(writer, "flipH", ((DrawingMLCTTransform2D) this.getObject()).getFlipH());
        }
        if (((DrawingMLCTTransform2D) getObject()).getFlipV()) {
            this.exportAttribute(writer, "flipV", ((DrawingMLCTTransform2D) this.getObject()).getFlipV());
        }
    }

    @Override
    protected void exportElements(final Writer writer) {
        // off is always written before ext.
        new OffsetExporter("off", ((DrawingMLCTTransform2D) getObject()).getOff(), this.getNamespace()).export(writer);
        new ExtentExporter("ext", ((DrawingMLCTTransform2D) getObject()).getExt(), this.getNamespace()).export(writer);
    }
}
