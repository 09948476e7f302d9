package com.tf.cvcalc.doc;

import com.tf.cvchart.doc.ChartDrawing;
import com.tf.drawing.DefaultShape;

/** A shape that hosts a chart or a control such as the button of an auto filter column. */
public class CVHostControlShape extends DefaultShape {
	private CVChart chart;
	private FilterColumn column;
	private Object host;
	private ChartDrawing chartDrawing;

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

	/** The control the shape shows, its filter column. */
	public final Object getControl() {
		return column;
	}

	/** What the shape stands for: a host given to it (a pivot table button), else its filter column or chart. */
	public final Object getHostObject() {
		return host != null ? host : column != null ? column : chart;
	}

	public final void setHost(Object host) {
		this.host = host;
	}

	/** The shapes drawn over the hosted chart, or null. */
	public final ChartDrawing getChartDrawing() {
		return chartDrawing;
	}

	public final void setChartDrawing(ChartDrawing drawing) {
		chartDrawing = drawing;
	}
}
