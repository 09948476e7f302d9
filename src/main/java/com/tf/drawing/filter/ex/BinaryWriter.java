/*
 * Writes values byte by byte, low byte first. SneakyThrows lets an IOException pass out without
 * being declared.
 */
package com.tf.drawing.filter.ex;

import java.io.OutputStream;

import lombok.SneakyThrows;

/**
 * Writes little-endian numbers and text to a stream.
 */
public final class BinaryWriter
{
	private BinaryWriter()
	{
	}

	@SneakyThrows
	public static void write(OutputStream os, byte[] data)
	{
		os.write(data);
	}

	@SneakyThrows
	public static void writeUByte(OutputStream os, int value)
	{
		// OutputStream.write keeps only the low 8 bits, so callers can pass wider values.
		os.write(value);
	}

	public static void writeUInt2(OutputStream os, int value)
	{
		writeUByte(os, value);
		writeUByte(os, value >> 8);
	}

	public static void writeUInt4(OutputStream os, long value)
	{
		// Example: 0x12345678 is written as the bytes 78 56 34 12.
		writeUInt2(os, (int) value);
		writeUInt2(os, (int) (value >> 16));
	}

	public static void writeSInt4(OutputStream os, int value)
	{
		// A negative int widens to a long with the same low 32 bits, so its two's-complement bytes
		// are written.
		writeUInt4(os, value);
	}

	/** two bytes a character, low byte first */
	public static void writeChars(OutputStream os, char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
			writeUInt2(os, chars[i]);
	}
}
