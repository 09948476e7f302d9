/*
 * Checks RecordReader's number reading on a byte buffer that is set directly, with no stream
 * behind it: three RK values in a row, then an unsigned 16-bit value.
 */
package com.tf.spreadsheet.filter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RecordReaderTest {
	/**
	 * The empty anonymous subclass lets the test create a RecordReader. The ints are narrowed to
	 * bytes, so 0xff is stored as -1.
	 */
	private static RecordReader reader(int... bytes) {
		RecordReader r = new RecordReader() {
		};
		r.m_bBuf = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			r.m_bBuf[i] = (byte) bytes[i];
		}
		return r;
	}

	@Test
	public void rkNumbersAndUnsignedValues() {
		// 1234 as an integer RK, 12.34 as an integer RK divided by 100, 1.5 as the high bits of a double
		RecordReader r = reader(0x4a, 0x13, 0, 0, 0x4b, 0x13, 0, 0, 0, 0, 0xf8, 0x3f, 0xff, 0xff);
		// Each readRK call consumes four bytes, so the three calls use twelve of the fourteen
		// bytes and leave the last two for readShort.
		assertEquals(1234, r.readRK(), 0);
		assertEquals(12.34, r.readRK(), 1e-9);
		assertEquals(1.5, r.readRK(), 0);
		// The two 0xff bytes read back as 65535 rather than -1, so readShort returns the value
		// unsigned.
		assertEquals(0xffff, r.readShort());
	}
}
