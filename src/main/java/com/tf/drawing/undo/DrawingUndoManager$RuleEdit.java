/*
 * Undoes and redoes a rule replacement by calling setRule with the two rules swapped, after
 * super.undo or super.redo, which throws when the edit is not in the right state.
 */
package com.tf.drawing.undo;

import com.tf.drawing.Rule;
import com.tf.drawing.SolverContainer;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * One rule change of a drawing: undo puts the old rule back in place of the new one.
 */
public class DrawingUndoManager$RuleEdit extends AbstractUndoableEdit
{
	private final Rule oldRule, newRule;
	private final SolverContainer solver;

	public DrawingUndoManager$RuleEdit(Rule oldRule, Rule newRule, SolverContainer solver)
	{
		this.oldRule = oldRule;
		this.newRule = newRule;
		this.solver = solver;
	}

	@Override
	public void undo()
	{
		super.undo();
		solver.setRule(newRule, oldRule);
	}

	@Override
	public void redo()
	{
		super.redo();
		solver.setRule(oldRule, newRule);
	}
}
