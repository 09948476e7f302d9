package com.tf.show.doc.anim;

/**
 * DocTextNode represents a text in a XML document
 * @see org.w3c.dom.Text
 */
public class DocTextNode extends DocNode {
    /**
     * Name of text node
     */
    public static final String NAME = "#text";
    
    /**
     * Value of this node
     */
    private String value;

    /**
     * Constructor
     * @param value value of node
     */
    public DocTextNode(String value) {
        // Every text node has the fixed name "#text", so equality between text nodes comes down to
        // custom object and value.
        super(NAME);
        this.value = value;
    }
    
    /**
     * {@inheritDoc}
     */
    public Object clone() {
        // Builds the copy directly instead of through newInstance, which would pass the node name
        // "#text" in as the value.
        DocTextNode cloned = new DocTextNode(value);
        cloned.setCustomObject(cloneObject(custom));
        return cloned;
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof DocTextNode) {
            DocTextNode other = (DocTextNode) obj;
            equals = super.equals(other) &&
                     this.value.equals(other.value);
        }
        return equals;
    }
    
    /**
     * Returns the value of this text node
     * @return the value
     */
    public String getValue() {
        return value;
    }
    
    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        return DocTextNode.class.hashCode();
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        // Returned unchanged; DocElement writes this straight into its XML output.
        return value;
    }
}
