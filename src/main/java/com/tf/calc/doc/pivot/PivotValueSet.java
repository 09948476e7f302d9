package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.Messages;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A set of pivot items used as values.
 */
public final class PivotValueSet
	implements PivotValueMarker, TypedPivot
{
    /** The value set name */
    String name;
	
    /** The parent PivotTable */
    private PivotTable cache;
    
    /** ArrayList of PivotItem */
    public ArrayList values;
    
    /**
     * Constructor.
     * @param cache PivotTable
     */
    public PivotValueSet(PivotTable cache) {
        this.cache = cache;
        this.values = new ArrayList();
        // The name is looked up by a fixed key, not passed in by the caller.
        this.name = Messages.getString("ID_PIVOT_VALUE_SET");
    }
        
    /**
     * Returns the indexes of the items.
     * @return List
     */
    public final List getValueIndexes() {
        // Returns a new list of boxed indexes in insertion order. Changing it does not touch
        // values.
        List ret = new ArrayList();
        for (Iterator i = this.values.iterator(); i.hasNext(); ) {            
            ret.add(Integer.valueOf(((PivotItem)i.next()).index));
        }
        
        return ret;
    }
    
    /**
     * Adds a pivot item.
     * @param pi PivotItem
     */
    public final void addItem(PivotItem pi) {
        // There is no duplicate check, so the same item can be added twice.
        this.values.add(pi);
    }
	
    public final byte getKind() {
        return 3;
    }
	
}
