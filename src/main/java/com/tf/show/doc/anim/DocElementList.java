package com.tf.show.doc.anim;

/**
 * List view of an element's children: add, get and remove map to the child operations, and size
 * counts children.
 */
public abstract class DocElementList extends DocElement {
    /**
     * Constructor
     * @param name name of element
     */
    public DocElementList(String name) {
        super(name);
    }
    
    /**
     * Add an element to the list
     * @param elem element
     */
    public void add(DocElement elem) {
        // Calls DocElement's version directly, so an appendChildNode override in a subclass is not
        // used here.
        super.appendChildNode(elem);
    }
    
    /**
     * Retrieve the element at the specified index
     * @param index index of element
     * @return element at the specified location
     */
    public DocElement get(int index) {
        return (DocElement) getChildNode(index);
    }
    
    /**
     * Determine whether the list is empty or not
     * @return <tt>true</tt> if the list is empty, <tt>false</tt> if the list is not empty
     */
    public boolean isEmpty() {
        return size() <= 0;
    }
    
    /**
     * Remove the specified element from the node.
     * @param elem element to remove
     */
    public void remove(DocElement elem) {
        super.removeChildNode(elem);
    }
    
    /**
     * Retrieve the number of elements in the list
     * @return Number of elements in list
     */
    public int size() {
        return countChildNodes();
    }
}
