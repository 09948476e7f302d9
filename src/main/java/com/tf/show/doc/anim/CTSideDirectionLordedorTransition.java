/*
 * Holds a transition element's direction, an STTransitionSideDirectionLordedorType, together with
 * a free-form type string, both kept in DocElement's attribute storage.
 */
package com.tf.show.doc.anim;

public class CTSideDirectionLordedorTransition extends DocElement{

	public CTSideDirectionLordedorTransition(String name) {
		super(name);
	}
	
	/**
	 * The key is "attr", not "direction"; every direction getter and setter reads or writes
	 * through this key.
	 */
	@Information("com.tf.show.doc.anim.STTransitionSideDirectionLordedorType")
	private final static String DIRECTION = "attr";
	private final static String TYPE = "type";
	
	public static CTSideDirectionLordedorTransition create$(String name) {
		return new CTSideDirectionLordedorTransition(name);
	}

	public STTransitionSideDirectionLordedorType getDirection() {
		return (STTransitionSideDirectionLordedorType) getAttributeValue(DIRECTION);
	}
	
	/**
	 * Returns the enum ordinal, or -1 when no direction has been set.
	 */
	public int getDirectionToInt() {
		STTransitionSideDirectionLordedorType direction = (STTransitionSideDirectionLordedorType) getAttributeValue(DIRECTION);
		return direction == null ? -1 : direction.ordinal();
	}
	
	/**
	 * Makes an empty element of the same class and name; attributes are not carried over.
	 */
	@Override
	protected DocNode newInstance() {
		return new CTSideDirectionLordedorTransition(name);
	}
	
	public void setDirection(STTransitionSideDirectionLordedorType direction) {
		setAttributeValue(DIRECTION, direction);
	}
	
	/**
	 * The int is turned into an enum constant by the enum's static lookup before it is stored.
	 */
	public void setDirectionFromInt(int direction) {
		setAttributeValue(DIRECTION, STTransitionSideDirectionLordedorType.getSTTransitionSideDirectionType(direction));
	}
	
	public void setType(String type) {
		setAttributeValue(TYPE, type);
	}
}
