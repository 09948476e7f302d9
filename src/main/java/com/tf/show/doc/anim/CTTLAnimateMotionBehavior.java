package com.tf.show.doc.anim;

/**
 * This element specifies a type of behavior which is designed to allow for the
 * animation of the motion of a shape along a predetermined path.
 */
public class CTTLAnimateMotionBehavior extends ShowAnimationNode {

    /**
     * Specifies the behavior element common to all animations.
     */
    @Information("com.tf.show.doc.anim.CTTLCommonBehaviorData")
    private static final String BEHAVIOR_DATA = "cBhvr";
    
    /**
     * Specifies the amount by which to change the position along the path.
     */
    @Information("com.tf.show.doc.anim.CTTLPoint")
    private static final String BY = "by";
    
    /**
     * Specifies the starting point for the motion along the path.
     */
    @Information("com.tf.show.doc.anim.CTTLPoint")
    private static final String FROM = "from";
    
    /**
     * Determines the starting point for the motion to occur.
     */
    @Information("com.tf.show.doc.anim.STTLAnimateMotionBehaviorOrigin")
    private static final String ORIGIN = "origin";
    
    /**
     * This path is a string formula which specifies the ending position of the
     * shape after the motion animation occurs.
     */
    @Information("java.lang.String")
    private static final String PATH = "path";
    
    /**
     * Determines whether the path provided in the path attribute uses relative
     * or absolute coordinates when performing the animation.
     */
    @Information("com.tf.show.doc.anim.STTLAnimateMotionPathEditMode")
    private static final String PATH_EDIT_MODE = "pathEditMode";
    
    /**
     * Specifies the type of each point along the path being used for the motion
     * animation.
     */
    @Information("java.lang.String")
    private static final String POINTS_TYPES = "ptsTypes";
    
    /**
     * Specifies the relative rotation angle applied to the points along the
     * path.
     */
    @Information("java.lang.Integer")
    private static final String RELATIVE_ANGLE = "rAng";
    
    /**
     * Specifies the point around which the shape is rotated during the motion
     * animation.
     */
    @Information("com.tf.show.doc.anim.CTTLPoint")
    private static final String ROTATION_CENTER = "rCtr";
    
    /**
     * Specifies the ending value for the motion along the path.
     */
    @Information("com.tf.show.doc.anim.CTTLPoint")
    private static final String TO = "to";

    public CTTLAnimateMotionBehavior(String tag) {
        super(tag);
    }

    @Override
    public CTTLCommonBehaviorData getBehaviorData() {
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }

    /**
     * by, from, to and rCtr are CTTLPoint child elements. origin, path, pathEditMode, ptsTypes and
     * rAng are attributes.
     */
    @Override
    public CTTLPoint getBy() {
        return (CTTLPoint) getChildNode(BY);
    }

    @Override
    public CTTLPoint getFrom() {
        return (CTTLPoint) getChildNode(FROM);
    }

    public STTLAnimateMotionBehaviorOrigin getOrigin() {
        return (STTLAnimateMotionBehaviorOrigin) getAttributeValue(ORIGIN);
    }

    /**
     * The path is kept as the raw formula string. Nothing here parses or checks it, so an empty or
     * malformed path is stored and returned as given.
     */
    public String getPath() {
        return (String) getAttributeValue(PATH);
    }

    public STTLAnimateMotionPathEditMode getPathEditMode() {
        return (STTLAnimateMotionPathEditMode) getAttributeValue(PATH_EDIT_MODE);
    }

    /**
     * ptsTypes is also a raw string. It is stored without being checked against the points in the
     * path.
     */
    public String getPointsTypes() {
        return (String) getAttributeValue(POINTS_TYPES);
    }

    /**
     * Being an Integer, the result can be null, which is distinct from an angle of zero. Unboxing
     * it directly throws a NullPointerException in that case.
     */
    public Integer getRelativeAngle() {
        return (Integer) getAttributeValue(RELATIVE_ANGLE);
    }

    public CTTLPoint getRotationCenter() {
        return (CTTLPoint) getChildNode(ROTATION_CENTER);
    }

    @Override
    public CTTLPoint getTo() {
        return (CTTLPoint) getChildNode(TO);
    }

    public void setBehaviorData(CTTLCommonBehaviorData data) {
        setChildNode(BEHAVIOR_DATA, data);
    }

    /**
     * Each setter takes exactly the type its getter casts to, so values written here always read
     * back without a ClassCastException.
     */
    public void setBy(CTTLPoint by) {
        setChildNode(BY, by);
    }

    public void setFrom(CTTLPoint from) {
        setChildNode(FROM, from);
    }

    public void setOrigin(STTLAnimateMotionBehaviorOrigin origin) {
        setAttributeValue(ORIGIN, origin);
    }

    public void setPath(String path) {
        setAttributeValue(PATH, path);
    }

    public void setPathEditMode(STTLAnimateMotionPathEditMode pathEditMode) {
        setAttributeValue(PATH_EDIT_MODE, pathEditMode);
    }

    public void setPointsTypes(String pointsTypes) {
        setAttributeValue(POINTS_TYPES, pointsTypes);
    }

    public void setRelativeAngle(Integer relativeAngle) {
        setAttributeValue(RELATIVE_ANGLE, relativeAngle);
    }

    public void setRotationCenter(CTTLPoint rotationCenter) {
        setChildNode(ROTATION_CENTER, rotationCenter);
    }

    public void setTo(CTTLPoint to) {
        setChildNode(TO, to);
    }
}
