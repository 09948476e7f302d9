/*
 * Tests that an edit recorded between attachCurrent and detachCurrent, then committed, can be
 * undone and redone, both for a change to the shape list and for property changes on a selected
 * shape. The anonymous manager builds its undo context on the test's own shape group and solver.
 * Its addEdit override keeps the committed edit in a field instead of passing it on, so each test
 * can call undo and redo on that edit directly.
 */
package com.tf.drawing.undo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.swing.undo.UndoableEdit;

import org.junit.Test;

import com.tf.drawing.AutoShape;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;

public class DrawingUndoManagerTest {

	private final ShapeGroup shapes = new ShapeRange();
	private final SolverContainer solver = new SolverContainer();
	private UndoableEdit committed;

	/**
	 * addEdit is overridden here, so whatever commitEdits hands to it ends up in committed rather
	 * than in any undo history.
	 */
	private final DrawingUndoManager manager = new DrawingUndoManager() {
		private final DrawingContext context = new DrawingContext() {
			public IShape findShape(long id) {
				return null;
			}

			public ShapeGroup getShapeGroup() {
				return shapes;
			}

			public SolverContainer getSolverContainer() {
				return solver;
			}
		};

		public DrawingContext getUndoContext() {
			return context;
		}

		public void addEdit(UndoableEdit edit) {
			committed = edit;
		}
	};

	/**
	 * Wraps the change in the attach, detach and commit sequence that both tests rely on.
	 * Afterwards committed holds the edit that commitEdits produced for it.
	 */
	private void edit(Runnable change) {
		manager.attachCurrent();
		change.run();
		manager.detachCurrent();
		manager.commitEdits();
	}

	@Test
	public void undoOfShapeListEditRestoresTheList() {
		final AutoShape a = new AutoShape(), b = new AutoShape();
		shapes.add(a);
		edit(new Runnable() {
			public void run() {
				shapes.add(b);
				shapes.removeShape(a);
			}
		});
		// Adding b and removing a leaves one shape in every state, so the count alone can't tell
		// the states apart; the assertSame checks after undo and redo do.
		assertEquals(1, shapes.getShapeCount());
		committed.undo();
		assertEquals(1, shapes.getShapeCount());
		assertSame(a, shapes.getShape(0));
		committed.redo();
		assertEquals(1, shapes.getShapeCount());
		assertSame(b, shapes.getShape(0));
	}

	@Test
	public void undoOfPropertyEditsOfSelectedShapes() {
		final AutoShape a = new AutoShape();
		shapes.add(a);
		a.setSelected(true);
		edit(new Runnable() {
			public void run() {
				a.setRotation(90);
				a.setFlipH(true);
			}
		});
		committed.undo();
		assertEquals(0, a.getRotation(), 0);
		// After undo the flip property must be undefined, not merely false, so undo has to take
		// the property away again.
		assertEquals(false, a.isDefined(IShape.FLIP_H));
		committed.redo();
		assertEquals(90, a.getRotation(), 0);
	}
}
