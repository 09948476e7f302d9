/*
 * Serialises drawing records to a stream. writeRecord writes the header that writeHeader builds
 * and then calls the record's own writeData for the body. Every typed instance method sends its
 * record down that one static path, so a subclass can override one kind of record without touching
 * the others. Nothing is buffered, counted or flushed here.
 */
package com.tf.drawing.filter.ex;

import com.seltatec.io.BinaryInput;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;

import java.io.OutputStream;

/**
 * Writes binary drawing records: each is its 8-byte header followed by its body.
 */
public class RecordWriter
{
	protected final BinaryInput session;

	/**
	 * @param session the document being written
	 */
	public RecordWriter(BinaryInput session)
	{
		this.session = session;
	}

	/** writes the header and then the body of the record */
	public static void writeRecord(OutputStream os, MRecord record)
	{
		writeHeader(os, record);
		record.writeData(os);
	}

	/**
	 * The header is the options, then the record type, then the body length as getLength reports
	 * it. The length is never measured from what writeData emits, so the two must agree, or the
	 * records after this one cannot be found.
	 */
	private static void writeHeader(OutputStream os, MRecord record)
	{
		BinaryWriter.writeUInt2(os, record.getHeader().getOptions());
		BinaryWriter.writeUInt2(os, record.getRecordType());
		BinaryWriter.writeUInt4(os, record.getLength());
	}

	public void writeRecordHeader(OutputStream os, MRecord record)
	{
		writeHeader(os, record);
	}

	public void writeContainer(OutputStream os, MContainer container)
	{
		writeRecord(os, container);
	}

	public void writeAtom(OutputStream os, MAtom atom)
	{
		writeRecord(os, atom);
	}

	public void writeDg(OutputStream os, MsofbtDg dg)
	{
		writeRecord(os, dg);
	}

	public void writeSp(OutputStream os, MsofbtSp sp)
	{
		writeRecord(os, sp);
	}

	public void writeOPT(OutputStream os, MsofbtOPT opt)
	{
		writeRecord(os, opt);
	}

	public void writeAnchor(OutputStream os, MsofbtAnchor anchor)
	{
		writeRecord(os, anchor);
	}
}
