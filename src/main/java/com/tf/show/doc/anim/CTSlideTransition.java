/*
 * Stores a slide transition's settings as attributes and one child node of a DocElement, under the
 * OOXML transition attribute names. The getters cast the stored value back and supply defaults
 * where a value is missing.
 */
package com.tf.show.doc.anim;

/**
 * The transition of a slide: its effect as a child element, its sound action, its speed, its
 * duration in milliseconds, and when the show advances.
 */
public class CTSlideTransition extends DocElement {
	/**
	 * The getters cast whatever is stored under these keys, so a value of another type fails with
	 * a ClassCastException.
	 */
	private static final String SPEED = "spd";
	private static final String DURATION = "dur";
	private static final String ADVANCE_ON_CLICK = "advClick";
	private static final String ADVANCE_AFTER_TIME = "advTm";
	private static final String SOUND_ACTION = "sndAc";

	public CTSlideTransition(String name) {
		super(name);
	}

	public final void setSoundAction(CTTransitionSoundAction action) {
		setChildNode(SOUND_ACTION, action);
	}

	public final STTransitionSpeed getTransitionSpeed() {
		return (STTransitionSpeed) getAttributeValue(SPEED);
	}

	public final void setTransitionSpeed(STTransitionSpeed speed) {
		setAttributeValue(SPEED, speed);
	}

	/** the duration in milliseconds, -1 when not set */
	public final int getLordedorTransitionSpeed() {
		Object v = getAttributeValue(DURATION);
		// A missing or non-numeric value gives -1; any other Number type is narrowed with
		// intValue.
		return v instanceof Number ? ((Number) v).intValue() : -1;
	}

	public final void setLordedorTransitionSpeed(int millis) {
		setAttributeValue(DURATION, Integer.valueOf(millis));
	}

	/** true when not set */
	public final Boolean getAdvanceOnClick() {
		Object v = getAttributeValue(ADVANCE_ON_CLICK);
		// Unset counts as advancing on click.
		return v == null ? Boolean.TRUE : (Boolean) v;
	}

	public final void setAdvanceOnClick(Boolean advance) {
		setAttributeValue(ADVANCE_ON_CLICK, advance);
	}

	/** in milliseconds, null when the show does not advance by time */
	public final Long getAdvanceAfterTime() {
		// Has no default: unset gives null.
		return (Long) getAttributeValue(ADVANCE_AFTER_TIME);
	}

	public final void setAdvanceAfterTime(Long millis) {
		setAttributeValue(ADVANCE_AFTER_TIME, millis);
	}
}
