package com.tf.calc.doc.pivot;

/**
 * The class which represents a pivot value containing a double value.
 */
public final class DoubleValue
    extends NumberPivotValue
{

    /**
     * Constructor.
     * @param value double value
     */
    public DoubleValue(double value) {
        super(value);
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotValue#getType()
     */
    public final byte getType() {
        // Type code 7 ranks doubles after booleans (5) and errors (6) and before empty values (8)
        // in compareTo.
        return 7;
    }
}
