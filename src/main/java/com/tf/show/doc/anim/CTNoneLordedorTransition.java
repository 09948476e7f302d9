/*
 * Holds a transition element's STTransitionNoneLordedorType value and a free-form type string in
 * DocElement's attribute storage.
 */
package com.tf.show.doc.anim;

public class CTNoneLordedorTransition extends DocElement{

	public CTNoneLordedorTransition(String name) {
		super(name);
	}
	
	/**
	 * The key is "attr"; every direction getter and setter reads or writes through this key.
	 */
	@Information("com.tf.show.doc.anim.STTransitionNoneLordedorType")
	private final static String DIRECTION = "attr";
	private final static String TYPE = "type";
	
	public static CTNoneLordedorTransition create$(String name) {
		return new CTNoneLordedorTransition(name);
	}

	public STTransitionNoneLordedorType getDirection() {
		return (STTransitionNoneLordedorType) getAttributeValue(DIRECTION);
	}
	
	/**
	 * Returns the enum ordinal, or -1 when nothing has been set.
	 */
	public int getDirectionToInt() {
		STTransitionNoneLordedorType direction = (STTransitionNoneLordedorType) getAttributeValue(DIRECTION);
		return direction == null ? -1 : direction.ordinal();
	}
	
	/**
	 * Makes an empty element of the same class and name; attributes are not carried over.
	 */
	@Override
	protected DocNode newInstance() {
		return new CTNoneLordedorTransition(name);
	}
	
	public void setDirection(STTransitionNoneLordedorType direction) {
		setAttributeValue(DIRECTION, direction);
	}
	
	/**
	 * The int is turned into an enum constant by the enum's own static lookup before it is stored.
	 */
	public void setDirectionFromInt(int direction) {
		setAttributeValue(DIRECTION, STTransitionNoneLordedorType.getSTTransitionSideDirectionType(direction));
	}
	
	public void setType(String type) {
		setAttributeValue(TYPE, type);
	}
}
