package com.tf.thinkdroid.calc.view;

/**
 * A zoom about a point: the zoom it started at, the point in book view pixels and its pane, and
 * the cell under the point with the point's place in it (1/1024 of the column, 1/256 of the row).
 */
public final class PivotZoomState {
	public float initialZoom;
	public int pivotX;
	public int pivotY;
	public int pane;
	public int column;
	public int row;
	public int columnOffsetRate;
	public int rowOffsetRate;
}
