/*
 * Serves both directions. The evaluator, the unparser and the range collector read tokens from an
 * existing array by advancing position. The writing side starts from an empty 32-byte buffer,
 * appends tokens and takes the result with toBytes.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SheetRange;
import com.tf.spreadsheet.doc.Workbook;

/**
 * Little-endian reader and writer over formula bytes. Writing past the end grows the buffer. A
 * reference end is 4 bytes: the index with bit 31 set when it is relative.
 */
public final class FormulaStream {
	public final Workbook workbook;
	public int position;
	private byte[] data;
	/**
	 * Counts the bytes in use: the array length when reading, and the highest position written so
	 * far when writing.
	 */
	private int size;

	public FormulaStream(Workbook workbook, byte[] data) {
		this.workbook = workbook;
		this.data = data;
		this.size = data.length;
	}

	public FormulaStream(Workbook workbook) {
		this(workbook, new byte[32]);
		size = 0;
	}

	private void ensure(int n) {
		if (position + n > data.length) {
			// The buffer grows to at least double its size, so 32 bytes that need 40 become 64,
			// and only the size bytes in use are copied.
			byte[] b = new byte[Math.max(data.length * 2, position + n)];
			System.arraycopy(data, 0, b, 0, size);
			data = b;
		}
	}

	public void writeByte(byte b) {
		ensure(1);
		data[position++] = b;
		// size keeps the highest position written, so moving position back to patch earlier bytes
		// does not shrink it.
		size = Math.max(size, position);
	}

	public void writeShort(short v) {
		writeByte((byte) v);
		writeByte((byte) (v >> 8));
	}

	public void writeInt(int v) {
		writeShort((short) v);
		writeShort((short) (v >> 16));
	}

	public void writeDouble(double v) {
		long l = Double.doubleToLongBits(v);
		writeInt((int) l);
		writeInt((int) (l >>> 32));
	}

	public void writeReference(int index, boolean relative) {
		// A relative reference sets bit 31, so relative index 5 is written as 0x80000005.
		writeInt(relative ? index | 0x80000000 : index);
	}

	public byte readByte() {
		return data[position++];
	}

	/** An unsigned 16-bit value. */
	public int readShort() {
		// Java evaluates the left read first, so the low byte comes first.
		return (readByte() & 0xFF) | (readByte() & 0xFF) << 8;
	}

	public int readInt() {
		return readShort() | readShort() << 16;
	}

	public double readDouble() {
		// The low half is masked so that a set bit 31 is not sign-extended into the high half.
		long lo = readInt() & 0xFFFFFFFFL;
		return Double.longBitsToDouble(lo | (long) readInt() << 32);
	}

	/** One cell: row, then column. */
	public void readRange(SheetRange r) {
		int row = readInt(), col = readInt();
		// row >= 0 holds exactly when bit 31 is clear, that is, when the end was written as
		// absolute; the mask recovers the index, so 0x80000005 gives false and 5.
		r.setFirstRowAndCol(row >= 0, row & 0x7FFFFFFF, col >= 0, col & 0x7FFFFFFF);
	}

	/** An area: first row, last row, first column, last column, kept in the stored order. */
	public void readRangeBounded(SheetRange r) {
		int r1 = readInt(), r2 = readInt(), c1 = readInt(), c2 = readInt();
		r.setRowSpan(r1 >= 0, r1 & 0x7FFFFFFF, r2 >= 0, r2 & 0x7FFFFFFF);
		r.setColSpan(c1 >= 0, c1 & 0x7FFFFFFF, c2 >= 0, c2 & 0x7FFFFFFF);
	}

	public void readSheetRange(SheetRange r) {
		r.setSheetIndex(readShort());
		readRange(r);
	}

	public void readSheetRangeBounded(SheetRange r) {
		r.setSheetIndex(readShort());
		readRangeBounded(r);
	}

	public void skip(int n) {
		position += n;
	}

	public int size() {
		return size;
	}

	public byte[] toBytes() {
		// When the buffer is exactly full, the array itself is returned rather than a copy.
		if (size == data.length)
			return data;
		byte[] b = new byte[size];
		System.arraycopy(data, 0, b, 0, size);
		return b;
	}
}
