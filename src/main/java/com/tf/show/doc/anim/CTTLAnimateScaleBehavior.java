package com.tf.show.doc.anim;

/**
 * This element specifies a type of behavior which is designed to allow for the
 * application of a scaling transformation upon a particular shape based on the
 * scaling attributes set internally and then the result of the associated
 * point animation.
 */
public class CTTLAnimateScaleBehavior extends ShowAnimationNode {

    /**
     * Specifies the behavior element common to all animations.
     */
    @Information("com.tf.show.doc.anim.CTTLCommonBehaviorData")
    private static final String BEHAVIOR_DATA = "cBhvr";
    
    /**
     * Specifies the amount by which this particular point animation
     * incrementally changes that specific scale transformation point's
     * attribute.
     */
    @Information("com.tf.show.doc.anim.CTTLPoint")
    private static final String BY = "by";
    
    /**
     * Specifies the starting state for this particular point animation being
     * applied to incrementally change that specific scale transformation
     * point's attribute.
     */
    @Information("com.tf.show.doc.anim.CTTLPoint")
    private static final String FROM = "from";
    
    /**
     * Specifies the ending state for this particular point animation being
     * applied to incrementally change that specific scale transformation
     * point's attribute.
     */
    @Information("com.tf.show.doc.anim.CTTLPoint")
    private static final String TO = "to";
    
    /**
     * Determines whether the contents of the shape are scaled along with it.
     */
    @Information("java.lang.Boolean")
    private static final String ZOOM_CONTENT = "zoomContents";

    public CTTLAnimateScaleBehavior(String tag) {
        super(tag);
    }

    @Override
    public CTTLCommonBehaviorData getBehaviorData() {
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }

    /**
     * by, from and to are CTTLPoint child elements, as in the motion behavior. zoomContents is
     * this class's only attribute.
     */
    @Override
    public CTTLPoint getBy() {
        return (CTTLPoint) getChildNode(BY);
    }

    @Override
    public CTTLPoint getFrom() {
        return (CTTLPoint) getChildNode(FROM);
    }

    @Override
    public CTTLPoint getTo() {
        return (CTTLPoint) getChildNode(TO);
    }

    /**
     * The result can be null as well as true or false. Unboxing it straight into a boolean throws
     * a NullPointerException when it is null.
     */
    public Boolean getZoomContent() {
        return (Boolean) getAttributeValue(ZOOM_CONTENT);
    }

    public void setBehaviorData(CTTLCommonBehaviorData data) {
        setChildNode(BEHAVIOR_DATA, data);
    }

    public void setBy(CTTLPoint by) {
        setChildNode(BY, by);
    }

    public void setFrom(CTTLPoint from) {
        setChildNode(FROM, from);
    }

    public void setTo(CTTLPoint to) {
        setChildNode(TO, to);
    }

    /**
     * The setter takes a Boolean, matching the getter's cast, so a value written here always reads
     * back as a Boolean.
     */
    public void setZoomContent(Boolean zoomContent) {
        setAttributeValue(ZOOM_CONTENT, zoomContent);
    }
}
