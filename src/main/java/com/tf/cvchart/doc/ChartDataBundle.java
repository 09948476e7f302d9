/*
 * Holds a chart's data in untyped lists that callers cast on read. Series elements of every kind
 * share the trends list, which the lookups filter by kind and series index.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.ChartDataRef;

import java.util.ArrayList;

/**
 * The data of a chart: category, value and error series, axes, data points, and the elements
 * (trend lines kind 1, error bars kind 2, labels kind 3) that belong to series.
 */
public final class ChartDataBundle {
	public ArrayList series = new ArrayList(), valueSeries = new ArrayList(), errorSeries = new ArrayList();
	public ArrayList axes = new ArrayList(), points = new ArrayList(), trends = new ArrayList();

	public void addPoint(DataPoint p) {
		points.add(p);
	}

	public void addTrend(TempFileFactory t) {
		trends.add(t);
	}

	public DataPoint getPoint(int i) {
		return (DataPoint) points.get(i);
	}

	public DataPoint findPoint(int seriesIndex, int pointIndex) {
		for (Object o : points)
			if (((DataPoint) o).seriesIndex == seriesIndex && ((DataPoint) o).pointIndex == pointIndex)
				return (DataPoint) o;
		return null;
	}

	/**
	 * Returns the i-th element matching kind and series, counting from 0; a negative series
	 * matches any. With trends [trend of series 0, error bars of series 0, trend of series 1],
	 * getTrendElement(1) and findTrend(1, 0) both return the last, and getErrorElement(1) returns
	 * null.
	 */
	private TempFileFactory element(int kind, int seriesIndex, int i) {
		for (Object o : trends) {
			TempFileFactory t = (TempFileFactory) o;
			if (t.kind == kind && (seriesIndex < 0 || t.seriesIndex == seriesIndex) && i-- == 0)
				return t;
		}
		return null;
	}

	public TempFileFactory findTrend(int seriesIndex, int trendIndex) {
		return element(1, seriesIndex, trendIndex);
	}

	public TempFileFactory getTrendElement(int i) {
		return element(1, -1, i);
	}

	public TempFileFactory getErrorElement(int i) {
		return element(2, -1, i);
	}

	public int getMaxSeriesLength() {
		int max = 0;
		for (Object o : series)
			max = Math.max(max, ((ChartSeries) o).counts.pointCount);
		return max;
	}

	/** The references of the series or elements in list that belong to a series and kind. */
	public ArrayList collectRefs(ArrayList list, int seriesIndex, byte kind) {
		ArrayList refs = new ArrayList();
		for (Object o : list) {
			// A ChartSeries counts by index alone, whatever kind is asked; an element must match
			// both series and kind. Other objects are skipped.
			ChartDataRef r = o instanceof ChartSeries && ((ChartSeries) o).getIndex() == seriesIndex
					? ((ChartSeries) o).valueRef
					: o instanceof TempFileFactory && ((TempFileFactory) o).seriesIndex == seriesIndex
							&& ((TempFileFactory) o).kind == kind ? ((TempFileFactory) o).ref : null;
			if (r != null)
				refs.add(r);
		}
		return refs;
	}
}
