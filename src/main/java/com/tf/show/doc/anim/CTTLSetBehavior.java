package com.tf.show.doc.anim;

/**
 * This element specifies a type of behavior which is designed to allow for the
 * manual setting of a value on a specific attribute within a time delayed
 * manner.
 */
public class CTTLSetBehavior extends ShowAnimationNode {

    /**
     * Specifies the behavior element common to all animations.
     */
    @Information("com.tf.show.doc.anim.CTTLCommonBehaviorData")
    private static final String BEHAVIOR_DATA = "cBhvr";
    
    /**
     * Specifies the to state for the property specified in the animation
     * behavior.
     */
    @Information("com.tf.show.doc.anim.CTTLAnimVariant")
    private static final String TO = "to";

    public CTTLSetBehavior(String tag) {
        super(tag);
    }

    @Override
    public CTTLCommonBehaviorData getBehaviorData() {
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }

    /**
     * The target value is a CTTLAnimVariant child, so this behavior can carry any variant kind. It
     * has no from or by.
     */
    @Override
    public CTTLAnimVariant getTo() {
        return (CTTLAnimVariant) getChildNode(TO);
    }

    public void setBehaviorData(CTTLCommonBehaviorData data) {
        setChildNode(BEHAVIOR_DATA, data);
    }

    /**
     * setTo takes the variant type that getTo casts to, so a stored value reads back without a
     * ClassCastException.
     */
    public void setTo(CTTLAnimVariant to) {
        setChildNode(TO, to);
    }
}
