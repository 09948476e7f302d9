/*
 * Writes a fixed sequence of little-endian records. These are 0x1001 with a single zero, the CHART
 * box, and 0x1033 with no data. Then comes one SERIES per series of the chart, and finally 0x1034
 * with no data. A null chart writes no SERIES.
 */
package com.tf.chart.filter;

import com.tf.cvchart.doc.ChartModel;
import com.tf.spreadsheet.doc.Workbook;
import com.seltatec.io.BinaryInput;

import java.io.IOException;
import java.io.OutputStream;

import lombok.SneakyThrows;

/**
 * Writes the records of a chart substream between its BOF and EOF: the units, the chart's
 * place, and one SERIES for each of its series. The rest of a chart's formatting is not kept.
 */
public class ChartSaver {
	private final Workbook book;
	private final BinaryInput session;

	public ChartSaver(Workbook book, BinaryInput session) {
		this.book = book;
		this.session = session;
	}

	private static void record(OutputStream out, int type, int... shorts) throws IOException {
		// The header is the type, low byte first, then the data length as one byte followed by a
		// zero. Each short follows, low byte first, since write(int) keeps the low eight bits.
		// SERIES 1, 1, 0, 0, 1, 0 starts 03 10 0C 00 01 00 01 00.
		out.write(new byte[] { (byte) type, (byte) (type >> 8), (byte) (shorts.length * 2), 0 });
		for (int s : shorts) {
			out.write(s);
			out.write(s >> 8);
		}
	}

	@SneakyThrows(IOException.class)
	public void save(OutputStream out, ChartModel chart) {
		record(out, 0x1001, 0);
		// CHART: position and size as fixed-point points, here a default box
		record(out, 0x1002, 0, 0, 0, 0, 0, 480, 0, 288);
		record(out, 0x1033);
		int series = chart == null ? 0 : chart.seriesList.size();
		for (int i = 0; i < series; i++) {
			// SERIES: category and value types (numeric), counts, bubble type and count
			record(out, 0x1003, 1, 1, 0, 0, 1, 0);
		}
		record(out, 0x1034);
	}
}
