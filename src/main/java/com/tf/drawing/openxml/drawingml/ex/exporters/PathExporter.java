/*
 * Writes a 2D path as a path element: each of w, h, fill and stroke that is present becomes an
 * attribute, then every choice from the path's iterator is written as a child by a new
 * PathChoiceExporter sharing this namespace prefix.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;

import java.io.Writer;
import java.util.Iterator;

public final class PathExporter extends TagExporter {
    /**
     * Constructor.
     */
    public PathExporter(final DrawingMLCTPath2D path, final String namespace) {
        super("path", path, namespace);
    }
    
    @Override
    protected final void exportAttributes(final Writer writer) {
        // Each null check leaves out an absent attribute; for w and h the wrapped value field is
        // written, with the overload chosen by its type.
        if (((DrawingMLCTPath2D) getObject()).getW() != null) {
            this.exportAttribute(writer, "w", ((DrawingMLCTPath2D) this.getObject()).getW().value);
        }
        if (((DrawingMLCTPath2D) getObject()).getH() != null) {
            this.exportAttribute(writer, "h", ((DrawingMLCTPath2D) this.getObject()).getH().value);
        }
        if (((DrawingMLCTPath2D) getObject()).getFill() != null) {
            this.exportAttribute(writer, "fill", ((DrawingMLCTPath2D) this.getObject()).getFill());
        }
        if (((DrawingMLCTPath2D) getObject()).getStroke() != null) {
            this.exportAttribute(writer, "stroke", ((DrawingMLCTPath2D) this.getObject()).getStroke());
        }
    }

    @Override
    protected final void exportElements(final Writer writer) {
        // Children are written in iterator order, after the start tag is closed.
        final Iterator it = ((DrawingMLCTPath2D) this.getObject()).getChoiceIterator();
        while (it.hasNext()) {
            new PathChoiceExporter((DrawingMLCTPath2DChoice) it.next(), this.getNamespace()).export(writer);
        }
    }
}
