package com.tf.calc.doc.pivot;

/**
 * A field set which can be copied for another PivotTable.
 */
public final class PivotFieldCopy 
    extends PivotRowFieldSet
{   
    /**
     * Constructor.
     * @param table PivotTable
     */
    public PivotFieldCopy(PivotTable table) {
        super(table);
    }
    
    /**
     * Makes a copy of this PivotRowFieldSet.
     * @param table PivotTable
     * @return PivotFieldCopy
     */
    public final PivotFieldCopy copyWith(PivotTable table) {
        PivotFieldCopy ret = new PivotFieldCopy(table);
        // Only the field items and item values carry over. The copy is bound to the given table.
        ret.indexes = this.copyIndexes();
        ret.items = this.getItemValues();
        
        return ret;
    }
    
    /**
     * @see com.tf.calc.doc.pivot.PivotRowFieldSet#copyFor(PivotTable)
     */
    public final PivotRowFieldSet copyFor(PivotTable table) {
        // copyFor returns a PivotFieldCopy, so a copied set keeps kind 2.
        return  copyWith(table);
    }
    
    public final byte getKind() {
        return 2;
    }
}
