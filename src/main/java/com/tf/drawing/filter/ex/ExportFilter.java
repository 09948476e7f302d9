/*
 * A single static slot for the export filter; it stays null until assigned.
 */
package com.tf.drawing.filter.ex;

/**
 * A filter that writes a drawing document in a binary format. The presentation writer sets
 * instance once it is loaded.
 */
public abstract class ExportFilter
{
	public static ExportFilter instance;
}
