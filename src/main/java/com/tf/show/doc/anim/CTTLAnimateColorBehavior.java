package com.tf.show.doc.anim;

/**
 * This element specifies a type of behavior which is designed to allow the
 * application of a color changing operation on a single attribute value within
 * a time-delayed fashion. This is achieved through the color properties which
 * are applicable to this element.
 */
public class CTTLAnimateColorBehavior extends ShowAnimationNode {
    
    /**
     * Specifies the behavior element common to all animations.
     */
    @Information("com.tf.show.doc.anim.CTTLCommonBehaviorData")
    private static final String BEHAVIOR_DATA = "cBhvr";
    
    /**
     * Determines the incrementally changing color of the attribute being
     * modified through this color animation behavior.
     */
    @Information("com.tf.show.doc.anim.CTTLByAnimateColorTransform")
    private static final String BY = "by";
    
    /**
     * Determines the color space in which color changes take place.
     */
    @Information("com.tf.show.doc.anim.STTLAnimateColorSpace")
    private static final String COLOR_SPACE = "clrSpc";
    
    /**
     * Determines the direction along the color wheel in which to produce color
     * values during the color transition between successive colors.
     */
    @Information("com.tf.show.doc.anim.STTLAnimateColorDirection")
    private static final String DIRECTION = "dir";
    
    /**
     * Determines the starting color for this color animation behavior.
     */
    @Information("com.tf.show.doc.anim.CustomElement<MSOColor>")
    private static final String FROM = "from";
    
    /**
     * Determines the ending color for this color animation behavior.
     */
    @Information("com.tf.show.doc.anim.CustomElement<MSOColor>")
    private static final String TO = "to";

    public CTTLAnimateColorBehavior(String tag) {
        super(tag);
    }

    @Override
    public CTTLCommonBehaviorData getBehaviorData() {
        // The getters marked @Override narrow the base return type by casting. The cast holds only
        // while the cBhvr child was stored as a CTTLCommonBehaviorData, as setBehaviorData does.
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }

    @Override
    public CTTLByAnimateColorTransform getBy() {
        return (CTTLByAnimateColorTransform) getChildNode(BY);
    }

    public STTLAnimateColorSpace getColorSpace() {
        return (STTLAnimateColorSpace) getAttributeValue(COLOR_SPACE);
    }

    public STTLAnimateColorDirection getDirection() {
        return (STTLAnimateColorDirection) getAttributeValue(DIRECTION);
    }

    /**
     * The FROM and TO annotations record the content as CustomElement<MSOColor>, but the getters
     * return the raw CustomElement type.
     */
    @Override
    public CustomElement getFrom() {
        return (CustomElement) getChildNode(FROM);
    }

    @Override
    public CustomElement getTo() {
        return (CustomElement) getChildNode(TO);
    }

    public void setBehaviorData(CTTLCommonBehaviorData data) {
        setChildNode(BEHAVIOR_DATA, data);
    }

    public void setBy(CTTLByAnimateColorTransform by) {
        setChildNode(BY, by);
    }

    public void setColorSpace(STTLAnimateColorSpace colorSpace) {
        setAttributeValue(COLOR_SPACE, colorSpace);
    }

    public void setDirection(STTLAnimateColorDirection direction) {
        setAttributeValue(DIRECTION, direction);
    }

    public void setFrom(CustomElement from) {
        setChildNode(FROM, from);
    }

    public void setTo(CustomElement to) {
        setChildNode(TO, to);
    }
}
