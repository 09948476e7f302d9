/*
 * Decodes little-endian integers, doubles and RK numbers from the byte buffer that holds the
 * current record. Every sequential read advances m_nOffset; the positioned forms of readByte and
 * readShort leave it where it is. The buffer, length and type fields are filled elsewhere, and
 * offsets count from the start of the header.
 */
package com.tf.spreadsheet.filter;

/**
 * Reads little-endian values from the current record. The buffer holds the record's 4-byte header
 * (type, length) followed by its body, so a body starts at offset 4.
 */
public abstract class RecordReader {
	public byte[] m_bBuf;
	public int m_nOffset;
	protected int m_nRecordLength;
	protected int m_nRecordType;

	public int getPos() {
		return m_nOffset;
	}

	public void setPos(int pos) {
		m_nOffset = pos;
	}

	public byte[] getRecord() {
		return m_bBuf;
	}

	public int getRecordLength() {
		return m_nRecordLength;
	}

	public int getRecordType() {
		return m_nRecordType;
	}

	/** True when the current record's body is used up, so a continuation record must be read. */
	public boolean isAtRecordEnd() {
		// A record of length 10 ends at offset 14.
		return m_nOffset >= m_nRecordLength + 4;
	}

	public void skip(int count) {
		m_nOffset += count;
	}

	public int readByte() {
		// Masking gives 0 to 255 rather than a signed byte.
		return m_bBuf[m_nOffset++] & 0xff;
	}

	public int readByte(int pos) {
		return m_bBuf[pos] & 0xff;
	}

	public int readShort() {
		int v = readShort(m_nOffset);
		m_nOffset += 2;
		return v;
	}

	public int readShort(int pos) {
		// Low byte first: the bytes 0x34, 0x12 give 0x1234.
		return (m_bBuf[pos] & 0xff) | (m_bBuf[pos + 1] & 0xff) << 8;
	}

	public int readInt() {
		// The second short is shifted into the top half, so the result is negative when its top
		// bit is set.
		int v = readShort() | readShort() << 16;
		return v;
	}

	public long readLong() {
		// The first int is masked to 32 bits so its sign doesn't spread into the high half.
		long low = readInt() & 0xffffffffL;
		return low | (long) readInt() << 32;
	}

	public double readDouble() {
		return Double.longBitsToDouble(readLong());
	}

	/** An RK number: a 30-bit integer or the high bits of a double, bit 0 dividing it by 100. */
	public double readRK() {
		int rk = readInt();
		// With bit 1 set, the arithmetic shift keeps the sign of the 30-bit integer; with it
		// clear, the top 30 bits become the double's high word and the low word is zero. Example:
		// 0x193 is the integer 100 with bit 0 set, which gives 1.0.
		double d = (rk & 2) != 0 ? (double) (rk >> 2) : Double.longBitsToDouble((long) (rk & 0xfffffffc) << 32);
		return (rk & 1) != 0 ? d / 100 : d;
	}

	public byte[] read(int length) {
		byte[] data = new byte[length];
		// Reading past the buffer throws from arraycopy before the offset moves.
		System.arraycopy(m_bBuf, m_nOffset, data, 0, length);
		m_nOffset += length;
		return data;
	}
}
