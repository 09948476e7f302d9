/*
 * Declares what callers can ask of a chart drawing: its raw record bytes, which appendData extends
 * from a slice of a given array; its chart type; hit testing over an area; its owner shape and
 * container; and its id and index.
 */
package com.tf.cvchart.doc;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeSelection;
import com.tf.spreadsheet.doc.FormatRecord;

import java.awt.Rectangle;

/** A chart as a drawing: its shapes, its raw record data and the shape that holds it. */
public interface ChartDrawingContainer extends DrawingContainer {
	byte[] getDataBuffer();

	void appendData(byte[] data, int offset, int size);

	int getChartType();

	void setChartType(int chartType, FormatRecord format);

	ChartLookup getFormatLookup();

	int[] getCategoryIndexes();

	ShapeSelection hitTest(Rectangle area);

	IShape getOwnerShape();

	void setOwnerShape(IShape shape);

	ShapeContainer getContainer();

	void setContainer(ShapeContainer container, int bufferSize);

	long getId();

	int getIndex();
}
