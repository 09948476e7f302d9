/*
 * A callback that SolverContainer calls after each rule is added, replaced or removed.
 */
package com.tf.drawing;

import java.util.EventListener;

public interface RuleListener extends EventListener
{
	/** oldRule is null for an added rule, newRule null for a removed one */
	void ruleChanged(Rule oldRule, Rule newRule);
}
