package com.tf.show.doc.anim;

/**
 * This element represents the set of timing information common to every time
 * node, such as its duration, conditions, repetition and child time nodes.
 */
public class CTTLCommonTimeNodeData extends DocElement {

    /**
     * This attribute indicates the acceleration contained over a specific
     * period of time within a time node.
     */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String ACCELERATION = "accel";

    /**
     * This attribute indicates whether this time node is an after effect.
     */
    @Information("java.lang.Boolean")
    private static final String AFTER_EFFECT = "afterEffect";

    /**
     * This attribute indicates whether an animation should playback in the
     * forward direction and then also immediately play in reverse as a separate
     * single iteration.
     */
    @Information("java.lang.Boolean")
    private static final String AUTO_REVERSE = "autoRev";

    /**
     * This attribute indicates the build level of this time node.
     */
    @Information("java.lang.Integer")
    private static final String BUILD_LEVEL = "bldLvl";

    /**
     * This list represents a collection of multiple time node elements.
     */
    @Information("com.tf.show.doc.anim.CTTimeNodeList")
    private static final String CHILD_TIME_NODE_LIST = "childTnLst";

    /**
     * This attribute indicates the deceleration contained over a specific
     * period of time within a time node.
     */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String DECELERATION = "decel";

    /**
     * This attribute indicates whether the associated shape should still be
     * visible when the animation behavior is not actively being played.
     */
    @Information("java.lang.Boolean")
    private static final String DISPLAY = "display";

    /**
     * This attribute indicates the numeric duration of this time node element.
     */
    @Information("com.tf.show.doc.anim.AnimTime")
    private static final String DURATION = "dur";

    /**
     * This list represents a collection of multiple time conditions under which
     * ending conditions for this particular time node should exist.
     */
    @Information("com.tf.show.doc.anim.CTTLTimeConditionList")
    private static final String END_CONDITION_LIST = "endCondLst";

    /**
     * This represents a time condition used to synchronize the end of this
     * particular time node.
     */
    @Information("com.tf.show.doc.anim.CTTLTimeCondition")
    private static final String END_SYNC = "endSync";

    /**
     * This attribute represents a filter which is to be applied on an event
     * list.
     */
    @Information("java.lang.String")
    private static final String EVENT_FILTER = "evtFilter";

    /**
     * This attribute indicates the behavior of the fill action for this
     * particular time node element.
     */
    @Information("com.tf.show.doc.anim.STTLTimeNodeFillType")
    private static final String FILL = "fill";

    /**
     * This attribute represents the group id of the effect.
     */
    @Information("java.lang.Long")
    private static final String GROUP_ID = "grpId";

    /**
     * This attribute is the identifier for a time node instance.
     */
    @Information("java.lang.Long")
    private static final String ID = "id";

    /**
     * This element indicates the iteration data for this time node.
     */
    @Information("com.tf.show.doc.anim.CTTLIterateData")
    private static final String ITERATE = "iterate";

    /**
     * This attribute indicates the relation of this time node to its master
     * time node.
     */
    @Information("com.tf.show.doc.anim.STTLTimeNodeMasterRelation")
    private static final String MASTER_RELATION = "masterRel";

    /**
     * This attribute indicates whether this time node is a placeholder node.
     */
    @Information("java.lang.Boolean")
    private static final String NODE_PLACEHOLDER = "nodePh";

    /**
     * This attribute identifies the type of this time node in order to inform
     * the animation applications of how to interact with it.
     */
    @Information("com.tf.show.doc.anim.STTLTimeNodeType")
    private static final String NODE_TYPE = "nodeType";

    /**
     * This attribute indicates the effect class of the given effect.
     */
    @Information("com.tf.show.doc.anim.STTLTimeNodePresetClassType")
    private static final String PRESET_CLASS = "presetClass";

    /**
     * This attribute indicates the preset effect ID of this particular
     * animation.
     */
    @Information("java.lang.Integer")
    private static final String PRESET_ID = "presetID";

    /**
     * This attribute represents the subtype of the preset used for this effect.
     */
    @Information("java.lang.Integer")
    private static final String PRESET_SUBTYPE = "presetSubtype";

    /**
     * This attribute indicates how many times an animation should be repeated.
     */
    @Information("com.tf.show.doc.anim.AnimTime")
    private static final String REPEAT_COUNT = "repeatCount";

    /**
     * This attribute indicates the time span over which an animation should be
     * repeated.
     */
    @Information("com.tf.show.doc.anim.AnimTime")
    private static final String REPEAT_DURATION = "repeatDur";

    /**
     * This attribute indicates whether the animation can be restarted to become
     * active again.
     */
    @Information("com.tf.show.doc.anim.STTLTimeNodeRestartType")
    private static final String RESTART = "restart";

    /**
     * This attribute represents a scalar which indicates how fast or slow on
     * the timeline this animation should be applied.
     */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String SPEED = "spd";

    /**
     * This list represents a collection of multiple time conditions under which
     * starting conditions for this particular time node should exist.
     */
    @Information("com.tf.show.doc.anim.CTTLTimeConditionList")
    private static final String START_CONDITION_LIST = "stCondLst";

    /**
     * This list represents a collection of sub time node elements that exist as
     * child elements under this parent time node element.
     */
    @Information("com.tf.show.doc.anim.CTTimeNodeList")
    private static final String SUB_TIME_NODE_LIST = "subTnLst";

    /**
     * This attribute indicates the sync behavior of this time node.
     */
    @Information("com.tf.show.doc.anim.STTLTimeNodeSyncType")
    private static final String SYNC_BEHAVIOR = "syncBehavior";

    /**
     * This attribute represents a filter to apply on a time list of parsed
     * events.
     */
    @Information("java.lang.String")
    private static final String TIME_FILTER = "tmFilter";

    /**
     * This counter is shared by every instance in the same class loader, across all documents. It
     * only ever increases and is never reset here, so ids keep growing from one document to the
     * next.
     */
    private static long ctnId = 0;

    public CTTLCommonTimeNodeData(String tag) {
        super(tag);
        // Each new instance takes the next counter value as its id: the first gets 1, the second
        // 2, so a newly built node never starts with id 0. The long result of ++ctnId is boxed to
        // Long for setID.
        setID(++ctnId);
    }

    /**
     * accel, decel and spd are AnimPercentage values rather than plain numbers. The cast needs
     * them to have been stored as that type, as the matching setters do.
     */
    public AnimPercentage getAcceleration() {
        return (AnimPercentage) getAttributeValue(ACCELERATION);
    }

    /**
     * The Boolean getters can return null as well as true or false. Unboxing one directly throws a
     * NullPointerException in that case.
     */
    public Boolean getAfterEffect() {
        return (Boolean) getAttributeValue(AFTER_EFFECT);
    }

    public Boolean getAutoReverse() {
        return (Boolean) getAttributeValue(AUTO_REVERSE);
    }

    public Integer getBuildLevel() {
        return (Integer) getAttributeValue(BUILD_LEVEL);
    }

    /**
     * childTnLst and subTnLst are two separate child lists of the same CTTimeNodeList type. Each
     * setter replaces only its own list.
     */
    public CTTimeNodeList getChildTimeNodeList() {
        return (CTTimeNodeList) getChildNode(CHILD_TIME_NODE_LIST);
    }

    public AnimPercentage getDeceleration() {
        return (AnimPercentage) getAttributeValue(DECELERATION);
    }

    public Boolean getDisplay() {
        return (Boolean) getAttributeValue(DISPLAY);
    }

    /**
     * dur, repeatCount and repeatDur all use AnimTime, so a repeat count is held in the same type
     * as a duration.
     */
    public AnimTime getDuration() {
        return (AnimTime) getAttributeValue(DURATION);
    }

    /**
     * stCondLst and endCondLst are separate condition lists. endSync, by contrast, is a single
     * CTTLTimeCondition, not a list.
     */
    public CTTLTimeConditionList getEndConditionList() {
        return (CTTLTimeConditionList) getChildNode(END_CONDITION_LIST);
    }

    public CTTLTimeCondition getEndSync() {
        return (CTTLTimeCondition) getChildNode(END_SYNC);
    }

    /**
     * evtFilter and tmFilter are kept as raw strings and are not parsed or validated here.
     */
    public String getEventFilter() {
        return (String) getAttributeValue(EVENT_FILTER);
    }

    /**
     * fill, masterRel, nodeType, presetClass, restart and syncBehavior are stored as their ST
     * types and cast back on read.
     */
    public STTLTimeNodeFillType getFill() {
        return (STTLTimeNodeFillType) getAttributeValue(FILL);
    }

    /**
     * grpId is separate from id and gets no automatic value. In this class it is set only through
     * setGroupID.
     */
    public Long getGroupID() {
        return (Long) getAttributeValue(GROUP_ID);
    }

    /**
     * This returns the id assigned at construction unless setID has since replaced it.
     */
    public Long getID() {
        return (Long) getAttributeValue(ID);
    }

    public CTTLIterateData getIterate() {
        return (CTTLIterateData) getChildNode(ITERATE);
    }

    public STTLTimeNodeMasterRelation getMasterRelation() {
        return (STTLTimeNodeMasterRelation) getAttributeValue(MASTER_RELATION);
    }

    public Boolean getNodePlaceholder() {
        return (Boolean) getAttributeValue(NODE_PLACEHOLDER);
    }

    public STTLTimeNodeType getNodeType() {
        return (STTLTimeNodeType) getAttributeValue(NODE_TYPE);
    }

    public STTLTimeNodePresetClassType getPresetClass() {
        return (STTLTimeNodePresetClassType) getAttributeValue(PRESET_CLASS);
    }

    /**
     * presetID and presetSubtype are Integers, while id and grpId are Longs. A setter given the
     * wrong width is rejected at compile time.
     */
    public Integer getPresetID() {
        return (Integer) getAttributeValue(PRESET_ID);
    }

    public Integer getPresetSubtype() {
        return (Integer) getAttributeValue(PRESET_SUBTYPE);
    }

    public AnimTime getRepeatCount() {
        return (AnimTime) getAttributeValue(REPEAT_COUNT);
    }

    public AnimTime getRepeatDuration() {
        return (AnimTime) getAttributeValue(REPEAT_DURATION);
    }

    public STTLTimeNodeRestartType getRestart() {
        return (STTLTimeNodeRestartType) getAttributeValue(RESTART);
    }

    public AnimPercentage getSpeed() {
        return (AnimPercentage) getAttributeValue(SPEED);
    }

    public CTTLTimeConditionList getStartConditionList() {
        return (CTTLTimeConditionList) getChildNode(START_CONDITION_LIST);
    }

    public CTTimeNodeList getSubTimeNodeList() {
        return (CTTimeNodeList) getChildNode(SUB_TIME_NODE_LIST);
    }

    public STTLTimeNodeSyncType getSyncBehavior() {
        return (STTLTimeNodeSyncType) getAttributeValue(SYNC_BEHAVIOR);
    }

    public String getTimeFilter() {
        return (String) getAttributeValue(TIME_FILTER);
    }

    /**
     * Each setter writes a single key and forwards its argument, including null, unchanged to the
     * base element.
     */
    public void setAcceleration(AnimPercentage acceleration) {
        setAttributeValue(ACCELERATION, acceleration);
    }

    public void setAfterEffect(Boolean afterEffect) {
        setAttributeValue(AFTER_EFFECT, afterEffect);
    }

    public void setAutoReverse(Boolean autoReverse) {
        setAttributeValue(AUTO_REVERSE, autoReverse);
    }

    public void setBuildLevel(Integer buildLevel) {
        setAttributeValue(BUILD_LEVEL, buildLevel);
    }

    public void setChildTimeNodeList(CTTimeNodeList childTimeNodeList) {
        setChildNode(CHILD_TIME_NODE_LIST, childTimeNodeList);
    }

    public void setDeceleration(AnimPercentage deceleration) {
        setAttributeValue(DECELERATION, deceleration);
    }

    public void setDisplay(Boolean display) {
        setAttributeValue(DISPLAY, display);
    }

    public void setDuration(AnimTime duration) {
        setAttributeValue(DURATION, duration);
    }

    public void setEndConditionList(CTTLTimeConditionList endConditionList) {
        setChildNode(END_CONDITION_LIST, endConditionList);
    }

    public void setEndSync(CTTLTimeCondition endSync) {
        setChildNode(END_SYNC, endSync);
    }

    public void setEventFilter(String eventFilter) {
        setAttributeValue(EVENT_FILTER, eventFilter);
    }

    public void setFill(STTLTimeNodeFillType fill) {
        setAttributeValue(FILL, fill);
    }

    public void setGroupID(Long groupID) {
        setAttributeValue(GROUP_ID, groupID);
    }

    /**
     * This replaces the id assigned by the constructor but does not touch ctnId. A later new
     * instance can therefore receive a value equal to one set here, so ids are unique only while
     * nothing calls setID.
     */
    public void setID(Long id) {
        setAttributeValue(ID, id);
    }

    public void setIterate(CTTLIterateData iterate) {
        setChildNode(ITERATE, iterate);
    }

    public void setMasterRelation(STTLTimeNodeMasterRelation masterRelation) {
        setAttributeValue(MASTER_RELATION, masterRelation);
    }

    public void setNodePlaceholder(Boolean nodePlaceholder) {
        setAttributeValue(NODE_PLACEHOLDER, nodePlaceholder);
    }

    public void setNodeType(STTLTimeNodeType nodeType) {
        setAttributeValue(NODE_TYPE, nodeType);
    }

    public void setPresetClass(STTLTimeNodePresetClassType presetClass) {
        setAttributeValue(PRESET_CLASS, presetClass);
    }

    public void setPresetID(Integer presetID) {
        setAttributeValue(PRESET_ID, presetID);
    }

    public void setPresetSubtype(Integer presetSubtype) {
        setAttributeValue(PRESET_SUBTYPE, presetSubtype);
    }

    public void setRepeatCount(AnimTime repeatCount) {
        setAttributeValue(REPEAT_COUNT, repeatCount);
    }

    public void setRepeatDuration(AnimTime repeatDuration) {
        setAttributeValue(REPEAT_DURATION, repeatDuration);
    }

    public void setRestart(STTLTimeNodeRestartType restart) {
        setAttributeValue(RESTART, restart);
    }

    public void setSpeed(AnimPercentage speed) {
        setAttributeValue(SPEED, speed);
    }

    public void setStartConditionList(CTTLTimeConditionList startConditionList) {
        setChildNode(START_CONDITION_LIST, startConditionList);
    }

    public void setSubTimeNodeList(CTTimeNodeList subTimeNodeList) {
        setChildNode(SUB_TIME_NODE_LIST, subTimeNodeList);
    }

    public void setSyncBehavior(STTLTimeNodeSyncType syncBehavior) {
        setAttributeValue(SYNC_BEHAVIOR, syncBehavior);
    }

    public void setTimeFilter(String timeFilter) {
        setAttributeValue(TIME_FILTER, timeFilter);
    }
}
