package com.tf.calc.doc.pivot;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the shared items of the PivotFields.
 * 
 * 
 * @exclude
 */
public final class PivotSharedItems {
    /**
     * Keys are field indexes; values are the item lists stored by PivotField.layoutItems.
     */
    Map fieldValues;
    
    public PivotSharedItems() {
        super();
        fieldValues = new HashMap();
    }
}
