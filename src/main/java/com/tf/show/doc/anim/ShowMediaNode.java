package com.tf.show.doc.anim;

/**
 * Media time node
 */
public class ShowMediaNode extends ShowTimeNode {
    
    /**
     * Creates a new element
     * @param name the name of the element
     */
    public ShowMediaNode(String name) {
        super(name);
    }

    /**
     * Get common media node data
     * @return common media node data, null if not present
     */
    protected CTTLCommonMediaNodeData getMediaNodeData() {
        // Uses the first child named "cMediaNode". With none, the cast of null gives null, but a
        // child of that name of another type throws ClassCastException.
        DocElement mediaNodeElem = getChildNode("cMediaNode");
        return (CTTLCommonMediaNodeData) mediaNodeElem;
    }
    
    /**
     * Get target element specifier
     * @return target element specifier
     */
    public Object getTargetElementSpecifier() {
        Object tgtElmSpecifier = null;
        CTTLCommonMediaNodeData mData = getMediaNodeData();
        if (mData != null) {
            tgtElmSpecifier = mData.getTargetElement();
        }
        return tgtElmSpecifier;
    }
    
    /**
     * Get common time node data
     * @return common time node data
     */
    public CTTLCommonTimeNodeData getTimeNodeData() {
        // Stays null when there is no media data child.
        CTTLCommonTimeNodeData ctnData = null;
        CTTLCommonMediaNodeData mData = getMediaNodeData();
        if (mData != null) {
            ctnData = mData.getTimeNodeData();
        }
        return ctnData;
    }
    
    /**
     * Get volume
     * @return volume
     */
    public AnimPercentage getVolume() {
        AnimPercentage volume = null;
        CTTLCommonMediaNodeData mData = getMediaNodeData();
        if (mData != null) {
            volume = mData.getVolume();
        }
        return volume;
    }
    
    /**
     * Is mute or not
     * @return the mute value of the media node data, false if there is no media node data.
     */
    public Boolean isMute() {
        // Starts at FALSE, so an element without media data reports not muted.
        Boolean mute = Boolean.FALSE;
        CTTLCommonMediaNodeData mData = getMediaNodeData();
        if (mData != null) {
            mute = mData.getMute();
        }
        return mute;
    }   
}
