/*
 * Lazily created singleton that passes chart export work on to the xlsx filter code: it builds
 * graphic-data chart exporters bound to a sheet's workbook and forwards XLSX chart export of a
 * binary input to ChartExportUtil.
 */
package com.tf.calc.filter.facade;

import com.tf.calc.filter.xlsx.util.ChartExportUtil;
import com.tf.calc.filter.xlsx.util.ChartFormulaProvider;
import com.tf.calc.filter.xlsx.write.GraphicDataChartExporter;
import com.tf.calcchart.dex.ICCEditorFilter;
import com.tf.calcchart.dex.IChartExporter;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.Workbook;
import com.seltatec.io.BinaryInput;

public class CCEditorFilter implements ICCEditorFilter {

	private static CCEditorFilter instance;

	private CCEditorFilter() {
	}

	public static CCEditorFilter getInstance() {
		// Locking on the class object makes the null check and the creation one step, so
		// concurrent first callers share one instance.
		synchronized (CCEditorFilter.class) {
			if (instance == null) {
				instance = new CCEditorFilter();
			}
		}
		return instance;
	}

	public IChartExporter createGraphicDataChartExporter(int chartIndex,
			String graphicFilePath, CVHostControlShape shape, SheetData data,
			String graphicRelId) {

		// The exporter gets the fixed part folder "word/charts" and a formula provider over the
		// sheet data's workbook.
		return new GraphicDataChartExporter(chartIndex, "word/charts", shape,
				data, new ChartFormulaProvider(data.getWorkbook()),
				graphicRelId);
	}

	public String exportXLSX(BinaryInput bi, int chartIndex, Workbook wb) {

		return ChartExportUtil.exportXLSX(bi, chartIndex, wb);
	}
}
