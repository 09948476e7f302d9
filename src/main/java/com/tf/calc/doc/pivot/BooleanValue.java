/*
 * Wraps a primitive boolean as a pivot value with type code 5. Ordering across pivot values is
 * decided first by type code, and only two booleans are compared by content, with false before
 * true. equals is built on compareTo, and the text is the standard "true" or "false" form.
 */
package com.tf.calc.doc.pivot;

/**
 * The class which represents a pivot value containing a boolean value.
 */
public final class BooleanValue implements PivotValue {

    /** A value */
    private boolean value;

    /**
     * Constructor.
     * @param value boolean value
     */
    public BooleanValue(boolean value) {
        this.value = value;
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotValue#getType()
     */
    public final byte getType() {
        // Type code 5 is what compareTo in this class uses to rank booleans against values of
        // other types.
        return 5;
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotValue#getValue()
     */
    public final Object getValue() {
        return Boolean.valueOf(value);
    }

    public final boolean getBoolean() {
        return value;
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotValue#compareTo(java.lang.Object)
     */
    public final int compareTo(Object v) {
        // An argument that is not a PivotValue, including null, keeps this default of -1.
        int ret = -1;
        if (v instanceof PivotValue) {
            byte t = ((PivotValue) v).getType();
            // A lower type code makes this value sort after the argument (1), and a higher one
            // makes it sort before (-1).
            if (t < 5) {
                ret = 1;
            } else if (t > 5){
                ret = -1;
            } else {
                // A matching type code is taken to mean the argument is a BooleanValue, so it is
                // cast without a check. Example: this true and argument false gives 1, so false
                // sorts first.
                if (value == ((BooleanValue) v).value) {
                    ret = 0;
                } else if (((BooleanValue) v).value == false) {
                    ret = 1;
                } else {                                    
                    ret = -1;
                }
            }
        }
        return ret;
    }
    
    /**
     * @see com.tf.calc.doc.pivot.PivotValue#getText()
     */
    public final String getText() {
        return Boolean.valueOf(value).toString();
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
        // Two BooleanValue objects holding the same flag are equal, since compareTo then returns
        // 0.
        return ((v instanceof PivotValue) && (this.compareTo((PivotValue) v) == 0));
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public final String toString() {
        return "BooleanValue : " + value;
    }
}
