/*
 * Represents a blank pivot value with type code 8, whose value and text are both the localized
 * string loaded once into EMPTY_TEXT. compareTo ranks by type code only and never looks at
 * content, so any two empty values compare as equal. equals reuses that ordering.
 */
package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.Messages;

/**
 * The class which represents an empty pivot value.
 */
public final class EmptyValue implements PivotValue {

    /** The empty text */
    public final static String EMPTY_TEXT = Messages.getString("ID_PIVOT_EMPTY_VALUE");
	
    /**
     * The constructor.
     */
    public EmptyValue() {
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotValue#getType()
     */
    public final byte getType() {
        return 8;
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotValue#getValue()
     */
    public final Object getValue() {
        return EMPTY_TEXT;
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotValue#compareTo(java.lang.Object)
     */
    public final int compareTo(Object v) {
        // An argument that is not a PivotValue, including null, keeps the default of -1.
        int ret = -1;
        if (v instanceof PivotValue) {
            byte t = ((PivotValue) v).getType();
            // A value with a lower type code sorts before this one (1), and a higher code sorts
            // after it (-1). Any other type-8 value gives 0.
            if (t < 8) {
                ret = 1;
            } else if (t > 8) {
                ret = -1;
            } else {
            	ret = 0;
            }
        }
        return ret;
    }
    
    /**
     * @see com.tf.calc.doc.pivot.PivotValue#getText()
     */
    public final String getText() {
        return EMPTY_TEXT.toString();
    }
    
    /**
     * @see com.tf.calc.doc.pivot.PivotValue#isNumeric()
     */
    public final boolean isNumeric() {
        return false;
    }
    
    /**
     * @see com.tf.calc.doc.pivot.PivotValue#equals(java.lang.Object)
     */
    public final boolean equals(Object v) {
        // Holds for every PivotValue whose type code is 8, whatever its class.
        return ((v instanceof PivotValue) && (this.compareTo((PivotValue) v) == 0));
    }

    /**
     * @see java.lang.Object#toString()
     */
    public final String toString() {
        return "EmptyValue";
    }
}
