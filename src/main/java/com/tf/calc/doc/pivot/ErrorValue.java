package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.formula.FormulaError;
import com.tf.spreadsheet.doc.formula.FormulaErrorTexts;

/**
 * The class which represents a pivot value containing an error value.
 */
public final class ErrorValue 
	implements PivotValue, FormulaError
{

	/** A value */
	protected byte code;
	
	/**
	 * Constructor.
	 * @param value byte value
	 */
	public ErrorValue(byte value) {
		this.code = value;
	}
	
	/**
	 * Returns the error text as String.
	 * @return String
	 */
	private String getErrorText() {
		// code indexes ERROR_INDEX, whose entry indexes ERROR_TEXTS. A negative code, or one past
		// ERROR_INDEX, throws ArrayIndexOutOfBoundsException.
		return new String(FormulaErrorTexts.ERROR_TEXTS[ERROR_INDEX[code]]);
	}
	
	/**
	 * @see com.tf.calc.doc.pivot.PivotValue#getType()
	 */
	public final byte getType() {
		// Type 6 sits between booleans (5) and doubles (7) in compareTo ordering.
		return 6;
	}
	
	/**
	 * Returns the error code.
	 * @return byte
	 */
	public final byte getValue4() {
		// Returns the code mapped through ERROR_INDEX and ERROR_CODES, which can differ from the
		// stored code.
		return ERROR_CODES[ERROR_INDEX[this.code]];
	}
	
	/**
	 * @see com.tf.calc.doc.pivot.PivotValue#getValue()
	 */
	public final Object getValue() {
		return Byte.valueOf(getValue4());
	}

	/**
	 * @see com.tf.calc.doc.pivot.PivotValue#compareTo(java.lang.Object)
	 */
	 public final int compareTo(Object v) {
	 	int ret = -1;
	 	if (v instanceof PivotValue) {
	 		byte t = ((PivotValue)v).getType();
	 		if (t < 6) {
	 			ret = 1;
	 		} else if (t > 6) {
	 			ret = -1;
	 		} else {
	 			// Among errors, the stored code orders ascending, so a smaller code sorts first.
	 			if (((ErrorValue)v).code > this.code) {
	 			    ret = 1;
	 			} else if (((ErrorValue)v).code < this.code) {
                    ret = -1;
	 			} else {
	 			    ret = 0;
	 			}
	 		}
	 	}
	 	
	 	return ret;
	 }
    
    /**
     * @see com.tf.calc.doc.pivot.PivotValue#getText()
     */
    public final String getText() {
        return getErrorText();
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
        return ((v instanceof PivotValue) && (this.compareTo((PivotValue) v) == 0));
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public final String toString() {
    	return "ErrorValue : " + getErrorText();
    }
}
