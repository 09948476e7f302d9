/*
 * Holds the zoom and positions that a double tap switches between, plus the flags that control
 * that switch.
 */
package com.tf.thinkdroid.write.ni.viewer;

import com.tf.ni.Position;

class FittedZoomContext {
	public boolean active = true;
	public boolean moved = false;
	public float prevZoom;
	public Position prevPos = new Position();
	public Position currentPos = new Position();
}
