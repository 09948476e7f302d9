/*
 * Holds a transition element's direction, an STTransitionClockDirectionLordedorType, together with
 * a free-form type string, both kept in DocElement's attribute storage.
 */
package com.tf.show.doc.anim;

public class CTClockDirectionLordedorTransition extends DocElement{

	public CTClockDirectionLordedorTransition(String name) {
		super(name);
	}
	
	/**
	 * The key is "attr", not "direction"; every direction getter and setter reads or writes
	 * through this key.
	 */
	@Information("com.tf.show.doc.anim.STTransitionClockDirectionLordedorType")
	private final static String DIRECTION = "attr";
	private final static String TYPE = "type";
	
	public static CTClockDirectionLordedorTransition create$(String name) {
		return new CTClockDirectionLordedorTransition(name);
	}

	public STTransitionClockDirectionLordedorType getDirection() {
		return (STTransitionClockDirectionLordedorType) getAttributeValue(DIRECTION);
	}
	
	/**
	 * Returns the enum ordinal, or -1 when no direction has been set.
	 */
	public int getDirectionToInt() {
		STTransitionClockDirectionLordedorType direction = (STTransitionClockDirectionLordedorType) getAttributeValue(DIRECTION);
		return direction == null ? -1 : direction.ordinal();
	}
	
	/**
	 * Makes an empty element of the same class and name; attributes are not carried over.
	 */
	@Override
	protected DocNode newInstance() {
		return new CTClockDirectionLordedorTransition(name);
	}
	
	public void setDirection(STTransitionClockDirectionLordedorType direction) {
		setAttributeValue(DIRECTION, direction);
	}
	
	/**
	 * The int is turned into an enum constant by the enum's own static lookup before it is stored.
	 */
	public void setDirectionFromInt(int direction) {
		setAttributeValue(DIRECTION, STTransitionClockDirectionLordedorType.getSTTransitionSideDirectionType(direction));
	}
	
	public void setType(String type) {
		setAttributeValue(TYPE, type);
	}
}
