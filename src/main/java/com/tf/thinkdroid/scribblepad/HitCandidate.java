/*
 * A mutable record of the nearest shape a hit test found so far; the constructor stores only the
 * pad.
 */
package com.tf.thinkdroid.scribblepad;

/**
 * The nearest thin shape found so far by a hit test: its index and its distance.
 */
class HitCandidate {
	final AttachableScribblePad pad;
	int index;
	float distance;

	HitCandidate(AttachableScribblePad pad, byte unused) {
		this.pad = pad;
	}
}
