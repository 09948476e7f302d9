package com.tf.show.doc;

import com.tf.show.doc.anim.CTSlideTransition;
import com.tf.show.doc.anim.CTTransitionSoundAction;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STTransitionSpeed;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Slide Transition DOM presentation
 */
public class SlideTransition implements Serializable, Cloneable {
	private static final long serialVersionUID = 7084052065855019803L;
	
	/**
	 * Stays null until a setter creates it. Getters treat null as "no transition".
	 */
	public CTSlideTransition element = null;
	
	/**
	 * Get first effect in slide transition
	 * 
	 * @return first effect
	 */
	public final DocElement getFirstEffect() {
		if (element != null) {
			for (Iterator iterator = element.getChildNodes().iterator(); iterator.hasNext();) {
				DocElement elem = (DocElement) iterator.next();
				String name = elem.getName();
				// Every child except the sound action and the extension list counts as an effect.
				// The first one in child order wins.
				if (!"sndAc".equals(name) && !"extLst".equals(name)) {
					return elem;
				}
			}
		}
		return null;
	}
	
	/**
	 * Set first effect in slide transition
	 */
	public final void setEffect(final DocElement element) {
		if (this.element == null) {
			// Created lazily under the element name "transition". Every setter does this, so the
			// getters must handle null.
			this.element = new CTSlideTransition("transition");
		}
		// Replaces the current first effect. The new one is appended after the existing children,
		// and passing null only removes the old one.
		final DocElement firstEffect = getFirstEffect();
		if (firstEffect != null) {
			this.element.removeChildNode(firstEffect);
		}
		if (element != null) {
			this.element.appendChildNode(element);
		}
	}
	
	/**
	 * Clears the <code>CTTransitionSoundAction</code> element in slide transition;
	 * the given sound action is not used.
	 */
	public final void setSoundAction(final CTTransitionSoundAction soundAction) {
		if (this.element == null) {
			this.element = new CTSlideTransition("transition");
		}
		this.element.setSoundAction(null);
	}
	
	/**
	 * Set transition speed in slide transition
	 */
	public final void setTransitionSpeed(final STTransitionSpeed speed) {
		if (this.element == null) {
			this.element = new CTSlideTransition("transition");
		}
		this.element.setTransitionSpeed(speed);
	}
	
	/**
	 * Get transition speed in slide transition
	 * 
	 * @return speed
	 */
	public final STTransitionSpeed getTransitionSpeed() {
		return this.element != null ? this.element.getTransitionSpeed() : null;
	}
	
	/**
	 * Get lordedor transition speed in slide transition
	 * 
	 * @return speed
	 */
	public final int getLordedorTransitionSpeed() {
		// Returns -1 when there is no transition element.
		int speed = -1;
		if (this.element != null) {
			speed = this.element.getLordedorTransitionSpeed();
			if (speed == -1) {
				speed = -1;
			}
		}
		return speed;
	}
	
	/**
	 * Set advanceOnClick in slide transition
	 */
	public final void setAdvanceOnClick(final Boolean advanceOnClick) {
		if (this.element == null) {
			this.element = new CTSlideTransition("transition");
		}
		this.element.setAdvanceOnClick(advanceOnClick);
	}
	
	/**
	 * Get advanceOnClick in slide transition
	 * 
	 * @return advance On Click
	 */
	public final Boolean getAdvanceOnClick() {
		// Returns FALSE rather than null when there is no transition element.
		return this.element != null ? this.element.getAdvanceOnClick() : Boolean.FALSE;
	}
	
	/**
	 * Set advanceAfterTime in slide transition
	 */
	public final void setAdvanceAfterTime(final Long advanceAfterTime) {
		if (this.element == null) {
			this.element = new CTSlideTransition("transition");
		}
		this.element.setAdvanceAfterTime(advanceAfterTime);
	}
	
	/**
	 * Get advance after time in slide transition
	 * 
	 * @return advance after time
	 */
	public final Long getAdvanceAfterTime() {
		return this.element != null ? this.element.getAdvanceAfterTime() : null;
	}
	
	/**
	 * Clone
	 * 
	 * @return cloned object
	 */
	@Override
	public Object clone() {
		final SlideTransition ret = new SlideTransition();
		if (this.element != null) {
			// The copy gets its own element from element.clone() instead of sharing this one's
			// reference. It keeps null when there is none.
			ret.element = (CTSlideTransition) this.element.clone();
		}
		return ret;
	}
	
}
