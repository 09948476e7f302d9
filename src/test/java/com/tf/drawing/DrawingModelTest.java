/*
 * Checks the drawing model: formats that fall back to defaults, child bounds kept as ratios of
 * their group, change events sent to listeners by key or by group, and a shape built from drawn
 * markup.
 */
package com.tf.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.tf.drawing.util.FixedPoint;

public class DrawingModelTest {

	@Test
	public void formatPropertyFallsBackToItsDefault() {
		LineFormat line = new LineFormat();
		// The default is returned while the property itself stays undefined.
		assertEquals(0.75, line.getLineWidth(), 0);
		assertFalse(line.isDefined(LineFormat.LINE_WIDTH));
		line.setWidth(3);
		// The copy is taken before the remove and still reports 3, so removing from the original
		// does not reach it.
		LineFormat copy = (LineFormat) line.copyFormat();
		line.remove(LineFormat.LINE_WIDTH);
		assertEquals(0.75, line.getLineWidth(), 0);
		assertEquals(3, copy.getLineWidth(), 0);
	}

	@Test
	public void childBoundsMapToAbsoluteBounds() {
		Rectangle group = new Rectangle(100, 200, 400, 200);
		// Stored as ratios of the group: x (200-100)/400 = 0.25, y (250-200)/200 = 0.25, w 100/400
		// = 0.25, h 50/200 = 0.25.
		ChildBounds child = new ChildBounds(FixedPoint.toRatioBounds(group, new Rectangle(200, 250, 100, 50)));
		assertEquals(new Rectangle(200, 250, 100, 50), child.toAbsolute(group));
		// the child follows its group when the group moves and doubles in size
		assertEquals(new Rectangle(200, 100, 200, 100), child.toAbsolute(new Rectangle(0, 0, 800, 400)));
	}

	/** Keyed listeners hear the group of the property, other listeners the property itself. */
	@Test
	public void changesReachListenersByKeyAndGroup() {
		final List<Object> heard = new ArrayList<Object>();
		DefaultShape shape = new DefaultShape();
		shape.addModelListener(new ModelListener() {
			public void modelChanged(DrawingModelEvent e) {
				heard.add(e.key);
			}
		});
		shape.addModelListener(IShape.FILL, new ShapeEventListener() {
			public void shapeModelChanged(DrawingModelEvent e) {
				heard.add(e.key);
				heard.add(e.oldValue);
			}

			public void shapePictureChanged(IShape s) {
			}
		});
		// The plain listener hears FILL_FORMAT, the FILL listener hears its group key and an old
		// value of null, since no fill was set before.
		shape.setFillFormat(new FillFormat());
		shape.setSelected(true);
		// Setting the same value again sends no event, so SELECTED is heard once, and only by the
		// plain listener.
		shape.setSelected(true);
		assertEquals(Arrays.asList(IShape.FILL_FORMAT, IShape.FILL, null, IShape.SELECTED), heard);
	}

	@Test
	public void drawnMarkupBecomesAShapeWithItsPath() {
		// The path covers x 10 to 30 and y 20 to 60, which gives bounds 10, 20, 20, 40; the factor
		// 2f doubles them to 20, 40, 40, 80, and 20 becomes the shape type.
		IShape shape = FixedPoint.createShape(null, "<v:shape path=\"m10,20l30,20,30,60xe\"/>", null, 2f, 20);
		assertEquals(20, shape.getShapeType());
		assertEquals(new Rectangle(20, 40, 40, 80), ((RectangularBounds) shape.getBounds()).getRectangle());
		// The path is kept relative to its own bounds, so drawing it into any rectangle fills that
		// rectangle exactly.
		Rectangle r = ((AutoShape) shape).getPath().toShape(new Rectangle(0, 0, 100, 10)).getBounds();
		assertEquals(new Rectangle(0, 0, 100, 10), r);
	}
}
