package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/**
 * A pivot item container holding a list of int values.
 */
public final class PivotIntList 
	extends PivotItemContainer
{
    private List values;
    
    /**
     * Constructor.
     * @param name String
     */
    public PivotIntList(String name) {
    	super(name);
        values = new ArrayList();
    }
    
    /**
     * Returns a value.
     * @param index int
     * @return int
     */
    public final int get(int index) {
        // index must lie in 0..size()-1, otherwise the list throws IndexOutOfBoundsException.
        return ((Integer)values.get(index)).intValue();
    }
    
    public final void add(int p) {
        // Values are stored boxed, in the order added, with duplicates kept.
        values.add(Integer.valueOf(p));
    }
    
    public final int size() {
    	return values.size();
    }
}
