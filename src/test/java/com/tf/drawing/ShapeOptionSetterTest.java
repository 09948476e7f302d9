/*
 * Checks how ShapeOptionSetter writes into an MsofbtOPT option record. Values equal to an option's
 * default are left out unless option 769 is present, flag bits are set and cleared one at a time,
 * and blip indexes are clamped. It also checks the bytes RecordWriter produces for the resulting
 * record.
 */
package com.tf.drawing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

import com.tf.drawing.filter.RecordFactory;
import com.tf.drawing.filter.ex.RecordWriter;
import com.tf.drawing.filter.record.MsofbtOPT;

public class ShapeOptionSetterTest {

	private static MsofbtOPT opt() {
		// RecordFactory builds an empty option record from its record type id.
		return (MsofbtOPT) RecordFactory.create(0xF00B, null);
	}

	@Test
	public void defaultsAreDroppedUnlessOption769IsPresent() {
		MsofbtOPT opt = opt();
		ShapeOptionSetter.setColorOption385(opt, 0x123456);
		assertEquals(0x123456, opt.getProperty(385));
		ShapeOptionSetter.setColorOption385(opt, OptionWriter.DEFAULT_VALUE_385);
		// Writing the default removes the option, and getProperty then answers -1.
		assertEquals(-1, opt.getProperty(385));
		ShapeOptionSetter.setDoubleOption4(opt, 0.0);
		// 0.0 is also treated as a default and is not stored.
		assertEquals(-1, opt.getProperty(4));
		// Once option 769 is present, default values are stored like any other.
		opt.setProperty(769, 1);
		ShapeOptionSetter.setColorOption385(opt, OptionWriter.DEFAULT_VALUE_385);
		ShapeOptionSetter.setDoubleOption4(opt, 1.5);
		assertEquals(OptionWriter.DEFAULT_VALUE_385, opt.getProperty(385));
		// 1.5 is stored in fixed point: 1.5 * 65536 = 0x18000.
		assertEquals(0x18000, opt.getProperty(4));
	}

	@Test
	public void bitsStartFromZeroAndBlipIndexesAreClamped() {
		MsofbtOPT opt = opt();
		ShapeOptionSetter.setFlag447Bit4(opt, true);
		ShapeOptionSetter.setFlag447Bit0(opt, true);
		ShapeOptionSetter.setFlag447Bit4(opt, false);
		// Bit 4 is set and then cleared, so only bit 0 remains.
		assertEquals(1, ShapeOptionSetter.getFlags447(opt));
		// A negative index is clamped rather than dropped, so option 260 still appears in the
		// written record.
		ShapeOptionSetter.setClampedOption260(opt, -5);
		ShapeOptionSetter.setIndexedOption(opt, 2, 7);
		assertEquals(7, opt.getProperty(329));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Options come out in ascending id order, even though 447 was set before 260 and 329.
		RecordWriter.writeRecord(out, opt);
		// header: version 3, 3 options; then id 260 with the picture flag, value 0; 329; 447
		assertArrayEquals(new byte[] { 0x33, 0, 0x0B, (byte) 0xF0, 18, 0, 0, 0,
				4, 0x41, 0, 0, 0, 0, 0x49, 1, 7, 0, 0, 0, (byte) 0xBF, 1, 1, 0, 0, 0 }, out.toByteArray());
	}
}
