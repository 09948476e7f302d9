/*
 * Holds one parsed blip: an ordered list of sequence choices, an optional extension list, the
 * cstate, embed and link strings, and an index that ties the blip to an image model. Each setter
 * writes its own field and each getter returns it, with no checks, so a null passed in is stored
 * as is.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLCTBlip extends DrawingMLObject {
    //SubClasses
    private ArrayList _CT_BlipSequenceChoices = new ArrayList(); //BlipSequence Choice
    private DrawingMLCTOfficeArtExtensionList extLst = null;
    
    // This field is for adding blip index to image model.
    private int blipIndex = -1;
    /**
     * getBlipIndex returns -1 until this setter has run, so callers can tell an unset index from
     * any index of zero or more.
     */
    public void setBlipIndex(int i) {
    	blipIndex = i;
    }
    public int getBlipIndex() {
    	return blipIndex;
    }
    
    /**
     * Choices come back in the order addChoice received them, and duplicates are kept.
     */
    public Iterator getChoiceIterator() {
        return _CT_BlipSequenceChoices.iterator();
    }
    
    public final void addChoice(DrawingMLCTBlipSequenceChoice obj) {
        _CT_BlipSequenceChoices.add(obj);
    }
    
    public final void setExtLst(DrawingMLCTOfficeArtExtensionList obj) {
        extLst = obj;
    }
    
    public DrawingMLCTOfficeArtExtensionList getExtLst() {
        return extLst;
    }
    
    private String cstate = null;
    
    public final void setCstate(String str) {
        cstate = str;
    }
    
    public String getCstate() {
        return cstate;
    }
    
    private String embed = null;
    
    public final void setEmbed(String str) {
        embed = str;
    }
    
    public String getEmbed() {
        return embed;
    }
    
    private String link = null;
    
    public String getLink() {
        return link;
    }
}
