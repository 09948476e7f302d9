/*
 * Wraps a single effect object of any type, null until set, so one sequence can hold effects of
 * differing kinds.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * One effect of a blip's effect sequence.
 */
public class DrawingMLCTBlipSequenceChoice extends DrawingMLObject {
	private DrawingMLObject effect = null;

	public final DrawingMLObject getEffect() {
		return effect;
	}

	public final void setEffect(DrawingMLObject effect) {
		this.effect = effect;
	}
}
