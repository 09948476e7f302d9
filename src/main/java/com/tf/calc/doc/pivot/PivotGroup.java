/*
 * Holds a start and end index plus a member list for one grouping label. The member list starts
 * empty.
 */
package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/**
 * GroupingLabel.
 * 
 * 
 * @exclude
 */
public final class PivotGroup {

    /**
     * start
     */
    public int start;

    /**
     * end
     */
    public int end;

    /**
     * members
     */
    public List members;

    /**
     * Constructor.
     */
    public PivotGroup() {
        super();

        this.members = new ArrayList();
    }
}
