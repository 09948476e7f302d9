/*
 * Holds a substream's output stream and a BinaryInput; write accepts a chart's HostPane and writes
 * nothing, leaving the stream unchanged.
 */
package com.tf.chart.filter;

import com.tf.cvchart.doc.HostPane;
import com.seltatec.io.BinaryInput;

import java.io.OutputStream;

/**
 * Writes the drawing of a chart sheet into its substream. The shapes over a chart are not
 * kept in the file, so a chart's drawing writes no records.
 */
public class ChartWriter {
	private final OutputStream out;
	private final BinaryInput session;

	public ChartWriter(OutputStream out, BinaryInput session) {
		this.out = out;
		this.session = session;
	}

	public void write(HostPane drawing) {
	}
}
