package com.tf.calc.doc.pivot;

/**
 * The class for the PivotItem or the pivot field value.
 */
public final class PivotItem
    implements Comparable
{    
    /** The index of this item */
    public int index;
    /** The type of the value */ 
    public byte type;
    /** The state of this item */
    public byte state;
    /** The value name */
    public String name;
    
    public int sortOrder;
    
    public int count;
    public short level;
    
    /**
     * Constructor.
     * @param index item index
     * @param type the type of the value
     */
    public PivotItem(int index, byte type) {
        this.index = index;
        this.type = type;
        this.state = 0;
    }
    
    /**
     * Constructor
     * @param index item index
     * @param name String
     * @param type the type of the value
     */
    private PivotItem(int index, String name, byte type) {
        this.index = index;
        this.name = name;
        this.type = type;
        this.state = 0;
    }
    
    /**
     * Returns a copy of this PivotItem.
     * @return PivotItem
     */
    public final PivotItem duplicate() {
        // The private constructor also copies name. Every field of this item is carried over to
        // the copy.
        PivotItem p = new PivotItem(this.index, this.name, this.type);
        p.state =  this.state;
        p.sortOrder = this.sortOrder;
        p.count = this.count;
        p.level = this.level;
        return p;
    }
    
    /**
     * @see java.lang.Object#clone()
     */
    public final Object clone() {
        return duplicate();
    }
    
    /**
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public final int compareTo(Object v) {
        // Ordering uses name alone, so name must be non-null here. An argument that is not a
        // PivotItem gives -1.
        return (!(v instanceof PivotItem))? -1: name.compareTo(((PivotItem) v).name);
    }
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public final boolean equals(Object v) {
        // Equality also uses name alone. A non-PivotItem argument throws ClassCastException and
        // null throws NullPointerException.
        return name.equals(((PivotItem)v).name);
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */
    public final int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
