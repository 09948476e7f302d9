/*
 * Keeps an ordered list of rules. A single setRule call handles adding, replacing and removing,
 * after which every RuleListener is told the old and the new rule.
 */
package com.tf.drawing;

import java.util.ArrayList;

/**
 * The rules of one drawing. Each change is told to the rule listeners.
 */
public class SolverContainer
{
	private final ArrayList rules = new ArrayList();
	private transient ArrayList listeners;

	public final int getRuleCount()
	{
		return rules.size();
	}

	public final Rule getRule(int index)
	{
		return (Rule) rules.get(index);
	}

	/**
	 * Puts newRule in the place of oldRule. A null oldRule adds newRule at the end, a null newRule
	 * removes oldRule.
	 */
	public final void setRule(Rule oldRule, Rule newRule)
	{
		// indexOf matches by equals, which neither Rule nor ConnectorRule overrides, so the match
		// is by identity.
		int index = oldRule == null ? -1 : rules.indexOf(oldRule);
		if (index >= 0)
			rules.remove(index);
		if (newRule != null)
			rules.add(index >= 0 ? index : rules.size(), newRule);
		if (listeners != null)
		{
			Object[] all = listeners.toArray();
			for (int i = 0; i < all.length; i++)
				((RuleListener) all[i]).ruleChanged(oldRule, newRule);
		}
	}

	public final void addListener(RuleListener listener)
	{
		if (listeners == null)
			listeners = new ArrayList();
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public final void removeListener(RuleListener listener)
	{
		if (listeners != null)
			listeners.remove(listener);
	}
}
