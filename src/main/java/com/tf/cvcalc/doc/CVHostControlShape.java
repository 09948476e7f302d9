/*
 * Holds what a drawing shape hosts on a sheet: a chart or a filter column, with the chart's host
 * pane and the host control the book keeps up to date. Each field is set and read on its own, and
 * nothing here checks that they agree.
 */
package com.tf.cvcalc.doc;

import com.tf.drawing.DefaultShape;

/** A shape that hosts a chart or a control such as the button of an auto filter column. */
public class CVHostControlShape extends DefaultShape {
	private CVChart chart;
	private FilterColumn column;
	private com.tf.cvchart.doc.HostPane hostPane;
	private HostControl hostControl;

	public final CVChart getChart() {
		return chart;
	}

	public final void setChart(CVChart chart) {
		this.chart = chart;
	}

	/** The filter column whose button this shape is. */
	public final FilterColumn getColumn() {
		return column;
	}

	public final void setColumn(FilterColumn column) {
		this.column = column;
	}

	/** What the shape carries for the book, such as a chart series, or null. */
	public final HostControl getHostControl() {
		return hostControl;
	}

	public final void setHostControl(HostControl hostControl) {
		this.hostControl = hostControl;
	}

	/** The chart, else the filter column, that the shape shows. */
	public final Object getHostedObject() {
		// The chart wins when both are set, so a shape with a chart and a column reports the
		// chart; with neither set the result is null.
		return chart != null ? chart : column;
	}

	/** The pane of the hosted chart with its shapes, or null. */
	public final com.tf.cvchart.doc.HostPane getHostPane() {
		return hostPane;
	}

	public final void setHostPane(com.tf.cvchart.doc.HostPane hostPane) {
		this.hostPane = hostPane;
	}
}
