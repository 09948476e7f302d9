/*
 * Keeps a shape's options sorted by id in a TreeMap. After every change it updates the header's
 * options and the length, so RecordWriter can write a correct header at any time.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.ex.BinaryWriter;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A shape's options: numbered 4-byte values, written in the order of their ids, each after its id
 * and flags (0x4000 the value names a picture, 0x8000 it is the length of further data). The
 * header's instance is the number of options.
 */
public class MsofbtOPT extends MAtom
{
	/** id to { value, flags } */
	private final TreeMap options = new TreeMap();

	public MsofbtOPT(MHeader header)
	{
		super(header);
		// This gives a new record the header and length of zero options.
		update();
	}

	/** the option's value, -1 when it is not set */
	public final long getProperty(long id)
	{
		// -1 cannot clash with a stored value, because values are masked to 0..0xFFFFFFFF.
		long[] o = (long[]) options.get(Integer.valueOf((int) id));
		return o == null ? -1 : o[0];
	}

	public final void setProperty(int id, long value)
	{
		setWithFlags(id, value, false, false);
	}

	public final void setWithFlags(int id, long value, boolean complex, boolean blip)
	{
		// The value is cut to 32 bits and the flags are stored ready to be OR-ed with the id.
		// Setting an id again replaces its entry. For example, id 0x104 set as blip is written as
		// 0x4104.
		options.put(Integer.valueOf(id), new long[] { value & 0xFFFFFFFFL, (complex ? 0x8000 : 0) | (blip ? 0x4000 : 0) });
		update();
	}

	public final void remove(int id)
	{
		options.remove(Integer.valueOf(id));
		update();
	}

	private void update()
	{
		// The count sits above the low four bits, which hold 3. For example, 5 options give 0x53
		// and a length of 30, six bytes each.
		getHeader().setOptions(3 | options.size() << 4);
		setLength(6L * options.size());
	}

	@Override
	public void writeData(OutputStream os)
	{
		for (Iterator i = options.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry e = (Map.Entry) i.next();
			long[] o = (long[]) e.getValue();
			// The id and its flags share one 2-byte field, so an id must stay below 0x4000 to keep
			// its bits apart from the flags.
			BinaryWriter.writeUInt2(os, ((Integer) e.getKey()).intValue() | (int) o[1]);
			BinaryWriter.writeUInt4(os, o[0]);
		}
	}
}
