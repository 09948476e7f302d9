/*
 * Wraps a double as a pivot value with type code 3 that always reports itself numeric. Whole
 * numbers print without a decimal part. Ordering compares type codes first and only then the
 * numbers, and equality means a compareTo result of zero.
 */
package com.tf.calc.doc.pivot;

/**
 * The number type implementation of PivotValue.
 * @exclude
 */
public class NumberPivotValue implements PivotValue {
    
    private double value;
    
    public NumberPivotValue(double value) {
        this.value = value;
    }

    public byte getType() {
        return 3;
    }

    public final double getDoubleValue() {
        return value;
    }

    public final Object getValue() {
        return value;
    }
    
    public int compareTo(Object obj) {

        int type = 0;
        if (obj instanceof PivotValue) {
            PivotValue other = ((PivotValue) obj);

            type = other.getType();

            // A lower type code in the other value sorts this one after it. For example, comparing
            // against a type-7 value yields -1. Equal codes fall through to the numeric
            // comparison.
            if (type < this.getType())
                type = 1;
            else if (type > this.getType())
                type = -1;
            else {
                NumberPivotValue number = (NumberPivotValue) obj;

                if (number.value < value) {
                    type = 1;
                } else if (number.value > value) {
                    type = -1;
                } else {
                    type = 0;
                }
            }
        } else {
            type = -1;
        }

        return type;
    }

    public final String getText() {
        String text = null;

        // Whole numbers within int range print without a fraction: 5.0 gives "5" and 2.5 gives
        // "2.5". 3e10 casts to Integer.MAX_VALUE, so it fails the equality and prints through
        // Double.
        if ((value == (int) value) && (value <= Integer.MAX_VALUE)) {
            text = (new Integer((int) value)).toString();
        } else {
            text = (new Double(value)).toString();
        }

        return text;
    }

    public final boolean isNumeric() {
        return true;
    }

    public boolean equals(Object anObject) {
        if (anObject instanceof PivotValue) {
            return this.compareTo((PivotValue)anObject) == 0;
        }
        return false;
    }

    /**
     * For debugging.
     */
    public String toString() {
        return "NumberValue : " + value;
    }
}
