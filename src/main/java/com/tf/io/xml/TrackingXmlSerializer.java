/*
 * Wraps a BasicXmlSerializer that writes UTF-8 to the given stream and passes each XmlSerializer
 * call to it, while keeping its own stack of tags opened through startTag. endTag pops that stack.
 * A close call can therefore omit the namespace and name and still emit the matching end tag, or
 * pass both to have them checked against the tag being closed. The extra methods, such as openTag,
 * addAttribute, addText, closeElement and beginDocument, route to the standard calls, and
 * unprefixed tags use the empty namespace. Each startTag needs exactly one later endTag, since
 * each endTag pops one entry.
 */
package com.tf.io.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Stack;

import org.xmlpull.v1.XmlSerializer;

public final class TrackingXmlSerializer implements XmlSerializer {

    //#####################################################################
    // Member.
    //#####################################################################

    private XmlSerializer delegate = null;

	/**
	 * Holds one OpenTag per tag started and not yet ended, innermost on top. It is a raw Stack, so
	 * entries are cast back to OpenTag when popped.
	 */
	private Stack tagStack = new Stack();
    
    
    //#####################################################################
    // Constructor
    //#####################################################################

    public TrackingXmlSerializer( OutputStream out) throws IOException {
        // The output is set here, so writing can start right after construction. The XML
        // declaration is written only if beginDocument, writeXmlDeclaration or startDocument is
        // called.
        this.delegate = new BasicXmlSerializer();
        delegate.setOutput (out, "UTF-8");
    }
     
    
    //#####################################################################
    // Methods...
    //#####################################################################

    public final XmlSerializer startUnprefixedTag (String tag) throws IOException {
    	// Records an empty-string namespace rather than null, which matters when endTag later
    	// compares a given namespace with the recorded one.
    	return startTag("", tag);
    }

    
    public final XmlSerializer addAttribute (String attr, String value) throws IOException {
        // Passes a null namespace, so the attribute carries no prefix. Attributes are never
        // recorded on tagStack.
        delegate.attribute (null, attr, value);
        return this;
    }

    
    public final XmlSerializer addQualifiedAttribute(String prefixQName, String attr, String value) throws IOException {
        return attribute(prefixQName, attr, value);
    }

    
    public final void finishDocument() throws IOException {
    	endDocument();
    }

    
    @Override
    public final XmlSerializer attribute(String namespace, String name, String value) throws IOException {
    	delegate.attribute(namespace, name, value);
    	return this;
    }

    
    public final XmlSerializer closeCurrentTag() throws IOException {
    	// Passing null for both lets endTag take the namespace and name from the innermost open
    	// tag.
    	return endTag( null, null);
    }

    
    public final XmlSerializer openTag(String unprefixedTagName) throws IOException {
        return startTag("", unprefixedTagName);
    }

    
    public final XmlSerializer addNamedAttribute(String name, String value) throws IOException {
        return this.addAttribute(name, value);
    }

    
    public final XmlSerializer closeElement() throws IOException {
        return endTag(null, null);
    }

    
    public final XmlSerializer addText(String text) throws IOException {
        return text(text);
    }

    
    public final void declarePrefix(String prefix, String uri) throws IOException {
        setPrefix(prefix, uri);
    }


    @Override
    public final void cdsect(String text) throws IOException {
    	delegate.cdsect(text);
    }

    
    @Override
    public final void comment(String text) throws IOException {
        delegate.comment(text);
    }

    
    public final XmlSerializer openQualifiedTag(String prefixQName, String localTagName) throws IOException {
        return startTag(prefixQName, localTagName);
    }

    public final void writeXmlDeclaration() throws IOException {
        // Always declares UTF-8 with standalone true, matching the encoding set in the
        // constructor.
        delegate.startDocument("UTF-8", true );
    }

    
    @Override
    public final void docdecl(String dd) throws IOException {
    	delegate.docdecl(dd);
    }
    
    
    public final void beginDocument() throws IOException {
    	this.writeXmlDeclaration();
    }


    @Override
    public final void endDocument() throws IOException {
        delegate.endDocument();
    }



    @Override
    public final XmlSerializer endTag(String namespace, String name) throws IOException {
        // Popping comes before any check. An empty stack throws EmptyStackException, and a
        // mismatched close has already removed the innermost entry when its IOException is thrown.
        OpenTag ot = (OpenTag) tagStack.pop();

        // Checking runs only when both arguments are given. If either is null, both are replaced
        // by the popped entry's values, so a call naming only one of them has that value ignored.
        if( namespace != null && name != null ) {
        	// Mismatch code: 1 for namespace, 2 for name, 3 for both. A matching namespace with a
        	// different name gives 0 + 2 = 2 and throws. Any non-zero sum throws.
        	int namespaceMismatch = namespace.equals( ot. namespace)? 0 : 1;
        	int nameMismatch = name.equals( ot. name)? 0 : 2;
        	
        	switch( namespaceMismatch + nameMismatch )
        	{
        	case 0:
        		break;
        		
        	case 1:
        		throw new IOException( "xml pair error" );
        		
        	case 2:
        		throw new IOException( "xml pair error" );
        		
        	case 3:
        		throw new IOException( "xml pair error" );
        	}
        }
        else {
        	namespace = ot. namespace;
        	name = ot. name;
        }    		

        delegate.endTag (namespace, name);
        return this;
    }

    
    @Override
    public final void entityRef(String entityName) throws IOException {
    	delegate.entityRef(entityName);
    }

    
    @Override
    public final void flush() throws IOException {
    	delegate.flush();
    }

    
    @Override
    public final int getDepth() {
        // Depth is reported by the delegate, not counted from tagStack.
        return delegate.getDepth();
    }

    
    @Override
    public final boolean getFeature(String feature) {
        return delegate.getFeature(feature);
    }

    
    @Override
    public final String getName() {
        return delegate.getName();
    }

    
    @Override
    public final String getNamespace() {
        return delegate.getNamespace();
    }

    
    @Override
    public final String getPrefix(String namespacePrefix, boolean generated) {
        return delegate.getPrefix (namespacePrefix, generated);
    }

    
    @Override
    public final Object getProperty(String name) {
        return delegate.getProperty(name);
    }

    
    @Override
    public final void ignorableWhitespace(String whitespace) throws IOException {
    	delegate.ignorableWhitespace (whitespace);
    }

    
    @Override
    public final void processingInstruction(String text) throws IOException {
    	delegate.processingInstruction (text);
    }

    
    @Override
    public final void setFeature(String name, boolean state) {
    	delegate.setFeature(name, state);
    }

    
    @Override
    public final void setOutput(OutputStream os, String encoding) throws IOException {
    	// Only the delegate's output changes; tagStack is not cleared, so tags opened earlier
    	// still expect their end tags.
    	delegate.setOutput(os, encoding);
    }

    
    @Override
    public final void setOutput(Writer writer) throws IOException {
       		delegate.setOutput (writer);
    }

    
    @Override
    public final void setPrefix(String prefix, String namespace) throws IOException {
    	delegate.setPrefix (prefix, namespace);
    }

    
    @Override
    public final void setProperty(String name, Object value) {
    	delegate.setProperty (name, value);
    }

    
    @Override
    public final void startDocument(String encoding, Boolean standalone) throws IOException {
		delegate.startDocument (encoding, standalone);
    }

    
    @Override
    public final XmlSerializer startTag(String namespace, String name) throws IOException {
        // Pushed before delegating so endTag can later recover this namespace and name without the
        // caller repeating them.
        tagStack.push( new OpenTag(this, namespace, name) );
        delegate.startTag( namespace, name);
        return this;
    }

    
    @Override
    public final XmlSerializer text(String text) throws IOException {
                // Text goes straight to the delegate and leaves tagStack unchanged.
                delegate.text( text);
                return this;
    }

    
    @Override
    public final XmlSerializer text(char[] buf, int start, int len) throws IOException {
                // Writes len chars of buf starting at start, passed on unchanged.
                delegate.text( buf, start, len);
                return this;
    }
}

/* vim: set ts=4 et sw=4: */
