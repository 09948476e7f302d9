/*
 * Turns shapes into rectangles on a slide and into plain text. getRectangle walks up through group
 * containers to get a shape's absolute rectangle in twips, and getBounds scales that into view
 * pixels. createClipData walks the selected shapes, groups and table cells to build one plain-text
 * clip.
 */
package com.tf.thinkdroid.show;

import android.content.ClipData;
import android.content.Context;
import android.graphics.RectF;

import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeGroup;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextHelper;

import java.awt.Rectangle;

/**
 * Where shapes lie on a slide view.
 */
public final class ShapeHelper {
    private ShapeHelper() {
    }

    /** the shape's rectangle on its slide in twips, through the groups that hold it */
    public static Rectangle getRectangle(IShape shape) {
        IBounds b = shape.getBounds();
        // A child's bounds are relative to its group, so the group's rectangle is found first,
        // recursively up to the outermost group.
        if (b instanceof ChildBounds && shape.getContainer() instanceof IShape) {
            return ((ChildBounds) b).toAbsolute(getRectangle((IShape) shape.getContainer()));
        }
        // Bounds of any other kind give an empty rectangle at 0,0.
        return b instanceof RectangularBounds ? ((RectangularBounds) b).getRectangle() : new Rectangle();
    }

    /** the shape's bounds in a view showing the slide at the scale */
    public static void getBounds(IShape shape, RectF out, float scale) {
        Rectangle r = getRectangle(shape);
        // Twips become pixels at zoom 1 by dividing by 15, then are multiplied by the scale. At
        // scale 2, x of 1500 twips lands at 200 pixels.
        float f = scale / 15f;
        out.set(r.x * f, r.y * f, (r.x + r.width) * f, (r.y + r.height) * f);
    }

    /** the bounds at the zoom, grown by dx and dy pixels on each side, for finding by touch */
    public static void getBounds(Context context, IShape shape, RectF out, float zoom, int dx, int dy) {
        getBounds(shape, out, zoom);
        // Negative insets grow the rectangle, so dx of 10 widens it by 10 pixels on each side, 20
        // in all.
        out.inset(-dx, -dy);
    }

    /**
     * The selected shapes of the group as clip data: their texts, each on lines of its own, a
     * table's cells with tabs between them; null when none is selected.
     */
    public static ClipData createClipData(Context context, ShapeGroup shapes) {
        ShapeGroup selected = shapes.getSelection();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < selected.getShapeCount(); i++) {
            // Each shape after the first starts on a new line.
            appendText(text.append(i > 0 ? "\n" : ""), selected.getShape(i));
        }
        // The clip's label is always "shapes", and when the selected shapes hold no text the clip
        // text is empty.
        return selected.getShapeCount() == 0 ? null : ClipData.newPlainText("shapes", text);
    }

    private static void appendText(StringBuilder out, IShape shape) {
        if (shape instanceof GroupShape) {
            ShapeGroup children = ((GroupShape) shape).getChildren();
            for (int i = 0; i < children.getShapeCount(); i++) {
                appendText(out.append(i > 0 ? "\n" : ""), children.getShape(i));
            }
        } else if (shape instanceof ShowTableShape) {
            ShowTableShape table = (ShowTableShape) shape;
            for (int r = 0; r < table.getRowCount(); r++) {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    // A tab goes before every cell but the first of its row, and a newline before
                    // the first cell of every row but the first. So a 2 by 2 table gives
                    // a\tb\nc\td.
                    out.append(c > 0 ? "\t" : r > 0 ? "\n" : "").append(TextHelper.getDocument(table.getCell(r, c).getTextBody()).getText());
                }
            }
        } else {
            // Shapes without a text document add nothing but still get their newline from the
            // caller.
            DefaultStyledDocument doc = TextHelper.getDocument(shape);
            out.append(doc == null ? "" : doc.getText());
        }
    }
}
