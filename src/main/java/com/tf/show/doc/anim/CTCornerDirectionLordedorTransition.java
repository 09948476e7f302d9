/*
 * Holds a transition element's direction, an STTransitionCornerDirectionLordedorType, together
 * with a free-form type string, both kept in DocElement's attribute storage.
 */
package com.tf.show.doc.anim;

public class CTCornerDirectionLordedorTransition extends DocElement{

	public CTCornerDirectionLordedorTransition(String name) {
		super(name);
	}
	
	/**
	 * The key is "attr", not "direction"; every direction getter and setter reads or writes
	 * through this key.
	 */
	@Information("com.tf.show.doc.anim.STTransitionCornerDirectionLordedorType")
	private final static String DIRECTION = "attr";
	private final static String TYPE = "type";
	
	public static CTCornerDirectionLordedorTransition create$(String name) {
		return new CTCornerDirectionLordedorTransition(name);
	}

	public STTransitionCornerDirectionLordedorType getDirection() {
		return (STTransitionCornerDirectionLordedorType) getAttributeValue(DIRECTION);
	}
	
	/**
	 * Returns the enum ordinal, or -1 when no direction has been set.
	 */
	public int getDirectionToInt() {
		STTransitionCornerDirectionLordedorType direction = (STTransitionCornerDirectionLordedorType) getAttributeValue(DIRECTION);
		return direction == null ? -1 : direction.ordinal();
	}
	
	/**
	 * Makes an empty element of the same class and name; attributes are not carried over.
	 */
	@Override
	protected DocNode newInstance() {
		return new CTCornerDirectionLordedorTransition(name);
	}
	
	public void setDirection(STTransitionCornerDirectionLordedorType direction) {
		setAttributeValue(DIRECTION, direction);
	}
	
	/**
	 * The int is turned into an enum constant by the enum's own static lookup before it is stored.
	 */
	public void setDirectionFromInt(int direction) {
		setAttributeValue(DIRECTION, STTransitionCornerDirectionLordedorType.getSTTransitionCornerDirectionType(direction));
	}
	
	public void setType(String type) {
		setAttributeValue(TYPE, type);
	}
}
