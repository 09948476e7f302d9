package com.tf.show.doc.anim;

import java.util.Iterator;
import java.util.List;

/**
 * The UnmodifiableDocElement is an implementation for DocElement.
 * It makes the element unmodifiable.
 */
public class UnmodifiableDocElement extends DocElement {
    /**
     * Constructor
     * @param name name of element
     */
    public UnmodifiableDocElement(String name) {
        // Always built without a parent. Read methods, getChildNodes and its live list included,
        // are inherited unchanged; only the mutators below throw. A DocElement constructor given
        // this as parent throws, since appendChildNode is blocked.
        super(name);
    }
    
    /**
     * Calls the superclass appendChildNode, bypassing the unmodifiable override.
     * Used when cloning.
     * @param child 
     * @return child the added element
     */
    private DocElement superAppendChildNode(DocElement child) {
        // Private members are reachable on another instance of the same class, which is how clone
        // fills the copy through the inherited setters.
        return super.appendChildNode(child);
    }
    
    /**
     * Calls the superclass setAttributeNode, bypassing the unmodifiable override.
     * Used when cloning.
     * @param attr
     * @return old the attribute that is removed
     */
    private DocAttribute superSetAttributeNode(DocAttribute attr) {
        return super.setAttributeNode(attr);
    }
    
    /**
     * Calls the superclass setTextNode, bypassing the unmodifiable override.
     * Used when cloning.
     * @param textContent
     * @return old the text node that is replaced
     */
    private DocTextNode superSetTextNode(DocTextNode textContent) {
        return super.setTextNode(textContent);
    }
    
    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public DocElement appendChildNode(DocElement child) {
        throw new UnsupportedOperationException();
    }

    /**
     * Result instance is the same to this instance
     * in terms of attributes, children and text
     * @return cloned object.
     */
    public Object clone() {
        // Does not call super.clone: DocElement.clone and DocNode.clone use setters that throw
        // here. The copy is filled through the private super* helpers instead, and the custom
        // object is not carried over. newInstance creates the runtime class, so the cast holds for
        // subclasses that have a public constructor taking only the name.
        UnmodifiableDocElement cloned = (UnmodifiableDocElement) newInstance();
        Iterator it = this.getAttributes().iterator();
        while (it.hasNext()) {
            DocAttribute attr = (DocAttribute) it.next();
            cloned.superSetAttributeNode((DocAttribute) attr.clone());
        }

        it = this.getChildNodes().iterator();
        while (it.hasNext()) {
            DocElement child = (DocElement) it.next();
            // Each child is cloned by its own class, so modifiable children stay modifiable in the
            // copy.
            cloned.superAppendChildNode((DocElement) child.clone());
        }

        DocTextNode textContent = getTextNode();
        if (textContent != null) {
            cloned.superSetTextNode((DocTextNode) textContent.clone());
        }
        return cloned;
    }

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public DocElement insertChildNode(int index, DocElement elem) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public DocAttribute removeAttributeNode(DocAttribute attr) {
        throw new UnsupportedOperationException();
    }    

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public DocAttribute removeAttributeNode(String name) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public DocElement removeChildNode(int index) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public DocElement removeChildNode(DocElement elem) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public DocElement removeChildNode(String name) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public List removeChildNodes(String name) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public DocElement replaceChildNode(int index, DocElement elem) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public DocElement replaceChildNode(String name, DocElement node) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public DocAttribute setAttributeNode(DocAttribute attr) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public Object setAttributeValue(String name, Object value) {
        throw new UnsupportedOperationException();
    }    

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public DocElement setChildNode(String name, DocElement value) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public void setCustomObject(Object val) {
        throw new UnsupportedOperationException();
    }    

    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public String setTextContent(String textContent) {
        throw new UnsupportedOperationException();
    }   
    
    /**
     * Unmodifiable method
     * @throws UnsupportedOperationException always
     */
    public DocTextNode setTextNode(DocTextNode textContent) {
        throw new UnsupportedOperationException();
    }
}
