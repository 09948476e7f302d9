package com.tf.cvcalc.doc;

import com.tf.drawing.DefaultShape;

/** A shape that hosts a chart or a control such as the button of an auto filter column. */
public class CVHostControlShape extends DefaultShape {
	private CVChart chart;
	private FilterColumn column;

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
}
