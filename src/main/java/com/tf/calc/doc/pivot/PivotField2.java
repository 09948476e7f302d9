package com.tf.calc.doc.pivot;

/**
 * A pivot field which holds a list of item values.
 */
public final class PivotField2
    extends PivotFieldBase
    implements PivotValueHolder
{	
    public PivotItemList items;
    
    /**
     * Constructor.
     * @param name String
     */
    public PivotField2(String name) {
        this(name, true);
    }
    
    /**
     * Constructor.
     * @param name String
     * @param createItemList whether the item list is created
     */
    public PivotField2(String name, boolean createItemList) {
        super(name);
        // With createItemList false, items stays null until reset is called, and addValue needs
        // it.
        if(createItemList) items = new PivotItemList();
    }
    
    public final byte getType() {
        return 0;
    }
    
    public final void addValue(PivotValue value) {
        items.addItem(value);
    }
    
    /**
     * A new list is assigned rather than the old one cleared, so a list taken earlier from
     * getValueList keeps its items.
     */
    public final void reset() {
        items = new PivotItemList();
    }
    
    public final PivotItemList getValueList() {
        return items;
    }
}
