package com.tf.calc.doc.pivot;

/**
 * A data field of a pivot table.
 */
public final class PivotDataField
    extends PivotFieldBase
{
    public PivotLabelData field;
    
    public PivotDataField(String name) {
        super(name);
    }
    
    /**
     * Type code 2 marks a data field; PivotField2 returns 0.
     */
    public final byte getType() {
        return 2;
    }
}
