/*
 * Hit-tests a table shape. Starting from the table's bounds at a zoom, it walks rows top to bottom
 * and columns left to right, adding up scaled row heights and column widths, and returns the first
 * cell that contains the point.
 */
package com.tf.thinkdroid.show.graphics;

import android.graphics.RectF;

import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.thinkdroid.show.ShapeHelper;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Finds the cell of a table under a point of its slide view.
 */
public final class TableHitHelper {
    private ShowTableShape table;

    public void init(ShowActivity activity, ShowTableShape table) {
        this.table = table;
    }

    /** the cell under the point at the zoom, or null */
    public CellInfo findCell(ShowTableShape table, float zoom, float x, float y) {
        RectF b = new RectF();
        ShapeHelper.getBounds(table, b, zoom);
        // Widths and heights are scaled by zoom / 15; for example, zoom 1.5 gives 0.1, so a column
        // 300 units wide is 30 pixels wide.
        float f = zoom / 15f, top = b.top;
        for (int r = 0; r < table.getRowCount(); r++) {
            float left = b.left, h = table.rowHeights[r] * f;
            for (int c = 0; c < table.getColumnCount(); c++) {
                float w = table.columnWidths[c] * f;
                // Left and top edges are inside and right and bottom edges outside, so a point on
                // a shared edge belongs to one cell only.
                if (x >= left && x < left + w && y >= top && y < top + h) {
                    return new CellInfo(table.getCell(r, c), r, c);
                }
                left += w;
            }
            top += h;
        }
        return null;
    }
}
