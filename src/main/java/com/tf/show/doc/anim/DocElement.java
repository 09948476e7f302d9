package com.tf.show.doc.anim;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DocElement is the DOM-like element concept in the component document model.
 * An element has the element name, parent element, child elements, attributes and a text element
 * @see org.w3c.dom.Element
 */
public class DocElement extends DocNode {
    /**
     * The parent element of this element
     */
    private DocElement parent;
    
    /**
     * The attribute array of this element
     */
    private final DocAttributeMap attributes;
    
    /**
     * The children element array of this element
     */
    private final List children;

    /**
     * The text element
     */
    private DocTextNode textContent;

    /**
     * Creates a new element
     * @param name the name of the element
     */
    public DocElement(String name) {
        this(name, null);
    }

    /**
     * Creates a new element with a parent element
     * @param name the name of the element
     * @param parent the parent element
     */
    public DocElement(String name, DocElement parent) {
        // This element registers with the parent before its own children and attributes lists
        // exist. At that point appendChildNode only touches the parent's list and this element's
        // parent field. A parent whose appendChildNode throws, such as UnmodifiableDocElement,
        // makes this constructor throw.
        super(name);
        if (parent != null) {
            parent.appendChildNode(this);
        }
        this.children = new ArrayList();
        this.attributes = new DocAttributeMap();
    }

    /**
     * Append to <tt>StringBuilder</tt> the whitespaces to indent in XML
     * @param sb <tt>StringBuilder</tt> where indent whitespaces are added to
     * @param indent indent level
     */
    private void appendIndents(StringBuilder sb, int indent) {
        // Two spaces per level, so indent 3 gives 6 spaces.
        int indents = 2 * indent;
        for (int i = 0; i < indents; i++) {
            sb.append(' ');
        }
    }

    /**
     * Append to <tt>StringBuilder</tt> XML strings of the children elements
     * @param sb <tt>StringBuilder</tt> where the XML strings are added to
     * @param indent indent level
     */
    private void appendXMLChildren(StringBuilder sb, int indent) {
        Iterator it = children.iterator();
        while (it.hasNext()) {
            DocElement child = (DocElement) it.next();
            child.appendXMLString(sb, indent);
        }
    }

    /**
     * Set the parent element of this element removing the original parent.
     * The parent element can be set to <code>null</code>.
     * @param parent element to replace the original parent
     * @return previous parent element
     */
    private DocElement setParentNode(DocElement parent) {
        // Only the field changes here; neither the old nor the new parent's child list is updated.
        DocElement temp = this.parent;
        this.parent = parent;
        return temp;
    }

    /**
     * Add the specified element to this element as a child element
     * and replace the current parent element with this element
     * @param child the element to add
     * @return the added element
     */
    public DocElement appendChildNode(DocElement child) {
        if (child == null) {
            throw new DocException(new IllegalArgumentException());
        }
        // The child is not taken out of a previous parent's list. Only its parent field moves to
        // this element, so the same instance can sit in two child lists.
        children.add(child);
        child.setParentNode(this);
        return child;
    }

    /**
     * Append XML end tag to a <tt>StringBuilder</tt>
     * @param sb <tt>StringBuilder</tt> where the XML end tag is added to
     * @param indent indent level
     */
    protected void appendXMLEndTag(StringBuilder sb, int indent) {
        appendIndents(sb, indent);
        sb.append("</");
        sb.append(getName());
        sb.append('>');
    }

    /**
     * Append XML start tag to a <tt>StringBuilder</tt>
     * including all attributes.
     * @param sb <tt>StringBuilder</tt> where the XML start tag is added to
     * @param indent indent level
     */
    protected void appendXMLStartTag(StringBuilder sb, int indent) {
        appendIndents(sb, indent);
        sb.append('<');
        sb.append(getName());
        Iterator it = attributes.iterator();
        while (it.hasNext()) {
            DocAttribute attr = (DocAttribute) it.next();
            sb.append(' ');
            sb.append(attr);
        }
        sb.append('>');
    }

    /**
     * Append XML string including start tag, children and end tag
     * to a <tt>StringBuilder</tt>
     * @param sb <tt>StringBuilder</tt> where the XML elements are added to
     * @param indent indent level
     */
    protected void appendXMLString(StringBuilder sb, int indent) {
        // Every element begins with a newline, so toXMLString output starts with one. For example,
        // "a" with one child "b" and no text gives "\n<a>\n  <b>\n  </b>\n</a>".
        sb.append('\n');
        appendXMLStartTag(sb, indent);
        boolean hasChildren = !children.isEmpty();
        if (hasChildren) {
            appendXMLChildren(sb, indent + 1);
        } else if (textContent != null) {
            sb.append(textContent);
        }
        sb.append('\n');
        appendXMLEndTag(sb, indent);
    }

    /**
     * {@inheritDoc}
     */
    public Object clone() {
        // Relies on DocNode.newInstance, so a subclass needs a public constructor taking only the
        // name. Attributes, children and text are copied through the overridable setters, which is
        // why UnmodifiableDocElement replaces this method entirely.
        DocElement cloned = (DocElement) super.clone();

        Iterator it = attributes.iterator();
        while (it.hasNext()) {
            DocAttribute attr = (DocAttribute) it.next();
            cloned.setAttributeNode((DocAttribute) attr.clone());
        }

        it = children.iterator();
        while (it.hasNext()) {
            DocElement child = (DocElement) it.next();
            // Children are cloned recursively and re-parented to the clone.
            cloned.appendChildNode((DocElement) child.clone());
        }

        if (textContent != null) {
            cloned.setTextNode((DocTextNode) textContent.clone());
        }
        return cloned;
    }

    /**
     * Returns the number of children elements of this element
     * @return the number of children elements
     */
    public int countChildNodes() {
        return children.size();
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof DocElement) {
            DocElement other = (DocElement) obj;
            // Content-based: name, custom object, attributes, children in order (recursively) and
            // text. The parent is not compared.
            equals = super.equals(other) &&
                     attributes.equals(other.attributes) &&
                     children.equals(other.children) &&
                     (textContent == null ? other.textContent == null : textContent.equals(other.textContent));
        }
        return equals;
    }

    /**
     * Retrieve DocAttribute object by the name.
     * @param name name of the retrieving attribute
     * @return DocAttribute object found, null otherwise
     */
    public DocAttribute getAttributeNode(String name) {
        return attributes.getNode(name);
    }

    /**
     * Returns the value of an attribute specified by the attribute name
     * @param name the name of the attribute
     * @return the value of the attribute
     */
    public Object getAttributeValue(String name) {
        return attributes.getValue(name);
    }

    /**
     * Returns the attributes of this element
     * @return list containing the attributes
     */
    public List getAttributes() {
        return attributes.getAll();
    }

    /**
     * Returns the child element at the specified index
     * @param index the index of the child element
     * @return the child element at the specified index
     */
    public DocElement getChildNode(int index) {
        // Throws IndexOutOfBoundsException from the list for an index outside 0 to count - 1.
        return (DocElement) children.get(index);
    }

    /**
     * Returns the first child element with the specified name
     * @param name the name of the child element
     * @return the child element
     */
    public DocElement getChildNode(String name) {
        DocElement elem = null;
        for (Iterator it = children.iterator(); it.hasNext();) {
            DocElement child = (DocElement) it.next();
            // Names are never null because DocNode rejects them, so a null name matches nothing
            // and yields null.
            if (child.getName().equals(name)) {
                elem = child;
                break;
            }
        }
        return elem;
    }

    /**
     * Returns the child elements
     * @return list containing the child elements
     */
    public List getChildNodes() {
        // This is the live list, not a copy. Changes made through it do not update any child's
        // parent field.
        return children;
    }

    /**
     * Get child nodes with the specified name. Ensured that <tt>NodeList</tt>
     * returned is non-null.
     * @param name Name of the child to return
     * @return <tt>NodeList</tt> containing all embedded children or empty list
     */
    public List getChildNodes(String name) {
        List list = new ArrayList();
        Iterator it = children.iterator();
        while (it.hasNext()) {
            DocElement child = (DocElement) it.next();
            if (child.getName().equals(name)) {
                list.add(child);
            }
        }
        return list;
    }

    /**
     * Returns the first child element of this element
     * @return the first child element
     */
    public DocElement getFirstChildNode() {
        // Throws rather than returning null when there are no children; getLastChildNode likewise
        // reads index -1 then.
        return getChildNode(0);
    }

    /**
     * Returns the last child element of this element
     * @return the last child element
     */
    public DocElement getLastChildNode() {
        return getChildNode(countChildNodes() - 1);
    }

    /**
     * Get the next sibling of this node
     * @return The next sibling of this node
     */
    public DocElement getNextSiblingNode() {
        DocElement siblingNode = null;
        if (parent != null) {
            // The position is found by identity, so structurally equal siblings are told apart.
            // For the last child, or when there is no parent, null comes back.
            int index = indexInParent();
            if (index + 1 < parent.countChildNodes()) {
                siblingNode = parent.getChildNode(index + 1);
            }
        }
        return siblingNode;
    }

    /**
     * Returns the parent element of this element
     * @return the parent element, null if this is the root element
     */
    public DocElement getParentNode() {
        return parent;
    }

    /**
     * Get the previous sibling of this node
     * @return The previous sibling of this node
     */
    public DocElement getPreviousSiblingNode() {
        DocElement siblingNode = null;
        if (parent != null) {
            int index = indexInParent();
            // For the first child there is no previous sibling and null comes back.
            if (index > 0) {
                siblingNode = parent.getChildNode(index - 1);
            }
        }
        return siblingNode;
    }

    /**
     * Returns the position of this very instance in the parent's child list
     * @return the index, or -1 if this instance is not in the list
     */
    private int indexInParent() {
        List siblings = parent.children;
        for (int i = 0; i < siblings.size(); i++) {
            if (siblings.get(i) == this) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Get the child of the parent at the specified index.
     * @param index Index of sibling to return
     * @return The node at index (0..n); always returns null when this is the root using this method
     */
    public DocElement getSiblingNode(int index) {
        return parent != null ? parent.getChildNode(index) : null;
    }

    /**
     * Returns the text content of this element
     * @return the text, or an empty string if there is no text node
     */
    public String getTextContent() {
        return textContent != null ? textContent.getValue() : "";
    }

    /**
     * Returns the text node content of this element
     * @return the text node
     */
    public DocTextNode getTextNode() {
        return textContent;
    }

    /**
     * Checks whether this element has attribute nodes
     * @return true if attributes are available otherwise false
     */
    public boolean hasAttributeNodes() {
        return !attributes.isEmpty();
    }

    /**
     * Checks whether this element has children elements
     * @return true if children elements are available otherwise false
     */
    public boolean hasChildNodes() {
        return !children.isEmpty();
    }

    /**
     * Returns if the element has a parent element
     * @return true if this element has a parent element otherwise false
     */
    public boolean hasParentNode() {
        return parent != null;
    }

    /**
     * Quick check to determine if this node has a parent which has children
     * @return <tt>true</tt> if the node has a parent with children else <tt>false</tt>
     */
    public boolean hasSiblingNodes() {
        // This element is normally in its parent's child list, so this is true for any element
        // with a parent, even an only child.
        return parent != null && parent.hasChildNodes();
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // A constant per class keeps hashing consistent with the content-based equals while
        // content changes. All elements share one hash bucket.
        return DocElement.class.hashCode();
    }

    /**
     * Insert child element at the specified idenx
     * @param index insert position
     * @param elem the inserted element
     * @return the element which has been moved
     */
    public DocElement insertChildNode(int index, DocElement elem) {
        if (elem == null) {
            throw new DocException(new IllegalArgumentException());
        }
        // The read comes before the insert, so an index equal to the size throws; adding at the
        // end goes through appendChildNode. The returned element now sits at index + 1.
        DocElement moved = (DocElement) children.get(index);
        children.add(index, elem);
        elem.setParentNode(this);
        return moved;
    }

    /**
     * Remove the specified attribute from this element
     * @param attr the attribute to be removed
     * @return the attribute which has been removed from this element
     */
    public DocAttribute removeAttributeNode(DocAttribute attr) {
        return attributes.remove(attr.getName());
    }
    
    /**
     * Remove the attribute specified by the name from this element.
     * @param name name of the attribute to remove
     * @return removed attribute, null otherwise
     */
    public DocAttribute removeAttributeNode(String name) {
        return attributes.remove(name);
    }

    /**
     * Remove the child element at the specified index from this element
     * @param index the index of the child element to be removed
     * @return the child element which has been removed from this element.
     */
    public DocElement removeChildNode(int index) {
        // ArrayList.remove throws for a bad index; null comes back only if null was stored.
        DocElement child = (DocElement) children.remove(index);
        if (child != null) {
            child.setParentNode(null);
        }
        return child;
    }
    
    /**
     * Remove the specified element from list of children of this element
     * @param elem the element to be removed
     * @return the specified element
     */
    public DocElement removeChildNode(DocElement elem) {
        // Removal matches by equals, so the first structurally equal child is removed, which may
        // be a different instance than elem. elem's parent is cleared even when it was not a
        // child.
        children.remove(elem);
        if (elem != null) {
            elem.setParentNode(null);
        }
        return elem;
    }

    /**
     * Removes first child node with the specified name from the children
     * @param name The name of child 
     * @return DocElement removed. null if a child element with the specified name does not exist.
     */
    public DocElement removeChildNode(String name) {
        DocElement elem = null;
        for (Iterator it = children.iterator(); it.hasNext();) {
            DocElement child = (DocElement) it.next();
            if (child.getName().equals(name)) {
                elem = child;
                break;
            }
        }
        // elem is the first child with the name, and any equal sibling would share that name, so
        // remove(elem) takes out this very instance.
        if (elem != null) {
            children.remove(elem);
            elem.setParentNode(null);
        }
        return elem;
    }

    /**
     * Remove all nodes under the current node with the specified name
     * @param name The name of nodes to remove
     * @return DocElements removed
     */
    public List removeChildNodes(String name) {
        List list = new ArrayList();
        Iterator iter = children.iterator();
        while (iter.hasNext()) {
            DocElement elem = (DocElement) iter.next();
            if (elem != null) {
                String elemName = elem.getName();
                if (elemName != null && elemName.equals(name)) {
                    list.add(elem);
                    // Removing through the iterator lets the list shrink mid-loop without a
                    // ConcurrentModificationException.
                    iter.remove();
                    elem.setParentNode(null);
                }
            }
        }
        return list;
    }

    /**
     * Replaces the child element at the specified index with the specified element
     * @param index the index of the child which will be replaced
     * @param elem the replaced element
     * @return the element which has been removed
     */
    public DocElement replaceChildNode(int index, DocElement elem) {
        if (index < 0 || index >= children.size()) {
            throw new DocException(new IndexOutOfBoundsException());
        }
        DocElement old = (DocElement) children.set(index, elem);
        // The old parent is cleared before the new one is set, so replacing a child with itself
        // still leaves it attached to this element.
        if (old != null) {
            old.setParentNode(null);
        }
        elem.setParentNode(this);
        return old;
    }

    /**
     * If a child with the name exists, replace it with the passed node.
     * Otherwise append the passed node.
     * @param name of node to replace
     * @param node New node to replace/append
     * @return <tt>DocElement</tt> replaced if any replaced, else null.
     */
    public DocElement replaceChildNode(String name, DocElement node) {
        DocElement elem = getChildNode(name);
        // When no child has the name, elem is null and indexOf gives -1, so the node is appended.
        int index = children.indexOf(elem);

        // the element exist.
        if (index >= 0 && index < children.size()) {
            elem = replaceChildNode(index, node);
        } else {
            // the node was not found, so we can not replace anything.
            appendChildNode(node);
            elem = null;
        }
        return elem;
    }

    /**
     * Set attribute object of this element
     * @param attr the new attribute to set
     * @return the old attribute that is removed.
     */
    public DocAttribute setAttributeNode(DocAttribute attr) {
        return attributes.setNode(attr);
    }

    /**
     * Sets the attribute with the specified name to the specified value
     * @param name the name of the attribute
     * @param value the new value for the attribute
     * @return the overridden old value of the attribute
     */
    public Object setAttributeValue(String name, Object value) {
        return attributes.setValue(name, value);
    }

    /**
     * Set the given node as a child, replacing any node at the same node name
     * if necessary.
     * @param name of node to set
     * @param value New value or null to remove node
     */
    public DocElement setChildNode(String name, DocElement value) {
        // A null value removes the first child with the name instead of storing null.
        return value != null ? replaceChildNode(name, value) : removeChildNode(name);
    }
    
    /**
     * Set text of this node
     * @param textContent the text content
     * @return the old text
     */
    public String setTextContent(String textContent) {
        DocTextNode old = setTextNode(new DocTextNode(textContent));
        // Returns "" rather than null when there was no text node before.
        return old != null ? old.getValue() : "";
    }

    /**
     * Set text node of this element
     * @param textContent the text content
     * @return the old text if any, null otherwise
     */
    public DocTextNode setTextNode(DocTextNode textContent) {
        DocTextNode temp = this.textContent;
        this.textContent = textContent;
        return temp;
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        return toXMLString();
    }

    /**
     * Produces a complete XML string of this element including all children.
     * @return the XML string
     */
    public String toXMLString() {
        StringBuilder sb = new StringBuilder();
        appendXMLString(sb, 0);
        return sb.toString();
    }
}
