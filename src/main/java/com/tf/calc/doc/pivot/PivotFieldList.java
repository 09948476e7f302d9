/*
 * Keeps pivot fields beside a parallel list of counters, so a field's count sits at the same
 * position as the field.
 */
package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

public final class PivotFieldList {
	public List fields;
	private List counts;

    public PivotFieldList() {
        super();
        fields = new ArrayList();
        counts = new ArrayList();
    }

    public final int size() {
    	return fields.size();
    }

    public final PivotField getField(int idx) {
    	return (PivotField) fields.get(idx);
    }
    
    public final void addField(PivotField field) {
    	fields.add(field);
    	counts.add(Integer.valueOf(0));
    }

    /**
     * Fields are matched with equals, which PivotField leaves as identity. An unknown field is
     * appended with count 1. Otherwise its count rises by one and the new count is returned.
     */
    public final int incrementCount(PivotField field) {
		int idx;
		int count;
		idx = fields.indexOf(field);
		if (idx == -1) {
			fields.add(field);
			count = 1;
			counts.add(Integer.valueOf(count));
		} else {
			count = ((Integer) counts.get(idx)).intValue() + 1;
			counts.set(idx, Integer.valueOf(count));
		}
		
		return count;
    }
}
