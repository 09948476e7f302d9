package com.tf.show.doc.anim;

/**
 * This element specifies a type of behavior which is designed to allow for the
 * application of a numerical point animation to a rotation attribute value
 * within a time-delayed fashion. This specific rotational behavior element
 * provides a means by which one can provide an animation parameter as an
 * amount of rotation to apply to the shape.
 */
public class CTTLAnimateRotationBehavior extends ShowAnimationNode {

    /**
     * Specifies the behavior element common to all animations.
     */
    @Information("com.tf.show.doc.anim.CTTLCommonBehaviorData")
    private static final String BEHAVIOR_DATA = "cBhvr";
    
    /**
     * Amount to incrementally change the rotation angle attribute being
     * animated.
     */
    @Information("java.lang.Integer")
    private static final String BY = "by";
    
    /**
     * Starting value of the incrementally changing rotation angle attribute
     * being animated.
     */
    @Information("java.lang.Integer")
    private static final String FROM = "from";
    
    /**
     * Ending value of the incrementally changing rotation angle attribute
     * being animated.
     */
    @Information("java.lang.Integer")
    private static final String TO = "to";

    public CTTLAnimateRotationBehavior(String tag) {
        super(tag);
    }

    @Override
    public CTTLCommonBehaviorData getBehaviorData() {
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }

    /**
     * Unlike the point-based behaviors, rotation keeps by, from and to as Integer attributes
     * rather than child elements, so they go through getAttributeValue.
     */
    @Override
    public Integer getBy() {
        return (Integer) getAttributeValue(BY);
    }

    @Override
    public Integer getFrom() {
        return (Integer) getAttributeValue(FROM);
    }

    @Override
    public Integer getTo() {
        return (Integer) getAttributeValue(TO);
    }

    public void setBehaviorData(CTTLCommonBehaviorData data) {
        setChildNode(BEHAVIOR_DATA, data);
    }

    /**
     * The amounts are boxed Integers. A null result is therefore possible and differs from a
     * rotation of zero, and unboxing it throws a NullPointerException.
     */
    public void setBy(Integer by) {
        setAttributeValue(BY, by);
    }

    public void setFrom(Integer from) {
        setAttributeValue(FROM, from);
    }

    public void setTo(Integer to) {
        setAttributeValue(TO, to);
    }
}
