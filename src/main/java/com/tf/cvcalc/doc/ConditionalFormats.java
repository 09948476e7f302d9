/*
 * A sheet's conditional formats as a list of regions. It counts rules across the regions and
 * numbers every rule by its place, in region order and then rule order.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.RangeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The conditional formats of a sheet, as read: regions, each a set of ranges with its rules in
 * priority order. Rule ids run through the sheet, and the priority of a rule is its place among
 * all of them.
 */
public class ConditionalFormats extends ArrayList<ConditionalFormats.Region> {
	public static class Region {
		public final RangeList ranges = new RangeList();
		public final List<CondFormatRule> rules = new ArrayList<CondFormatRule>();
	}

	public final int getRegionCount() {
		return size();
	}

	public final RangeList getRegion(int i) {
		return get(i).ranges;
	}

	public final int getRuleCount() {
		int n = 0;
		for (Region r : this)
			n += r.rules.size();
		return n;
	}

	/** Adds the rules of region i to out (kept in priority order) and returns out. */
	public final List getRules(int i, List out, boolean ordered) {
		// Appends rather than replaces, so anything already in out stays ahead of the region's
		// rules.
		out.addAll(get(i).rules);
		return out;
	}

	/** Each rule's id mapped to its priority. */
	public final Map getPriorityMap() {
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		// Priorities start at 1 and run on across regions: rules 7 and 3 in region 0 and rule 9 in
		// region 1 map to 1, 2 and 3. A repeated id keeps the last priority put for it.
		int priority = 1;
		for (Region r : this)
			for (CondFormatRule rule : r.rules)
				map.put(rule.id, priority++);
		return map;
	}
}
