/*
 * Serializes values into a byte array at a moving write position, always lowest byte first, to
 * build binary records. Most writes store at m_nOffset and advance it by the value's width. The
 * overloads taking pos patch bytes at a fixed index and leave the offset alone. The array is never
 * grown, so writing past its end throws ArrayIndexOutOfBoundsException. writeHeader resets the
 * position to 4, so any body bytes written before it would be overwritten.
 */
package com.tf.spreadsheet.filter;

public class RecordBuffer
{
  /**
   * Backing array for every write; this class never allocates or resizes it.
   */
  protected byte[] m_bBuf;
  /**
   * Index of the next byte that the sequential writes fill.
   */
  protected int m_nOffset;

  public int getOffset()
  {
    return this.m_nOffset;
  }

  /**
   * Moves the position without touching the bytes, so skipped bytes keep whatever the array
   * already held; a negative count moves back.
   */
  public void skip(int count)
  {
    this.m_nOffset += count;
  }

  /**
   * Unlike skip(int), this stores count copies of the low byte of fill, e.g. skip(3, 0) writes
   * three zero bytes.
   */
  public void skip(int count, int fill)
  {
    for (int i = 0; i < count; i++)
      write((byte)fill);
  }

  public void write(byte value)
  {
    this.m_bBuf[(this.m_nOffset++)] = value;
  }

  /**
   * Patches one byte at pos; m_nOffset is unchanged.
   */
  public void write(byte value, int pos)
  {
    this.m_bBuf[pos] = value;
  }

  /**
   * Stores the IEEE 754 bit pattern as eight low-first bytes through write(long).
   */
  public void write(double value)
  {
    write(Double.doubleToLongBits(value));
  }

  /**
   * Lowest byte first: 0x12345678 is stored as 78 56 34 12.
   */
  public void write(int value)
  {
    this.m_bBuf[(this.m_nOffset++)] = ((byte)value);
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(value >> 8));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(value >> 16));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(value >> 24));
  }

  /**
   * Same layout as write(int) but at pos; pos is a local copy, so m_nOffset does not move.
   */
  public void write(int value, int pos)
  {
    this.m_bBuf[(pos++)] = ((byte)value);
    this.m_bBuf[(pos++)] = ((byte)(value >> 8));
    this.m_bBuf[(pos++)] = ((byte)(value >> 16));
    this.m_bBuf[pos] = ((byte)(value >> 24));
  }

  /**
   * Unsigned shifts bring each byte down, and the casts keep only its low 8 bits.
   */
  public void write(long value)
  {
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)value);
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >>> 8));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >>> 16));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >>> 24));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >>> 32));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >>> 40));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >>> 48));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >>> 56));
  }

  public void write(short value)
  {
    this.m_bBuf[(this.m_nOffset++)] = ((byte)value);
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(value >> 8));
  }

  public void write(short value, int pos)
  {
    this.m_bBuf[pos] = ((byte)value);
    this.m_bBuf[(pos + 1)] = ((byte)(value >> 8));
  }

  public void write(boolean value)
  {
    this.m_bBuf[(this.m_nOffset++)] = (byte)(value ? 1 : 0);
  }

  public void write(byte[] bytes)
  {
    write(bytes, bytes.length);
  }

  public void write(byte[] bytes, int length)
  {
    System.arraycopy(bytes, 0, this.m_bBuf, this.m_nOffset, length);
    this.m_nOffset += length;
  }

  public void write(byte[] bytes, int start, int length)
  {
    System.arraycopy(bytes, start, this.m_bBuf, this.m_nOffset, length);
    this.m_nOffset += length;
  }

  /**
   * Keeps only the low byte of each char, e.g. 0x0141 is stored as 0x41.
   */
  public void write(char[] chars, int length)
  {
    for (int i = 0; i < length; i++)
      this.m_bBuf[(this.m_nOffset + i)] = ((byte)chars[i]);
    this.m_nOffset += length;
  }

  public void write(short[] values)
  {
    write(values, values.length);
  }

  /**
   * Two bytes per element, low byte first, so length elements take 2 * length bytes.
   */
  public void write(short[] values, int length)
  {
    for (int i = 0; i < length; i++) {
      short s = values[i];
      this.m_bBuf[this.m_nOffset] = ((byte)s);
      this.m_bBuf[(this.m_nOffset + 1)] = ((byte)(s >>> 8));
      this.m_nOffset += 2;
    }
  }

  /**
   * Masking keeps only the low byte, e.g. 0x1AB stores 0xAB.
   */
  public void writeByte(int value)
  {
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(value & 0xFF));
  }

  public void writeByte(long value)
  {
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(0xFF & value));
  }

  /**
   * Indices of 4 and above are stored one higher, so 3 stays 3 and 4 becomes 5;
   * UnicodeStringReader.readStruns undoes this by lowering stored values above 4. A size above 1
   * writes two bytes, otherwise one.
   */
  public void writeFontIndex(int fontIndex, int size)
  {
    if (fontIndex >= 4)
      fontIndex++;
    if (size > 1)
      write((short)fontIndex);
    else
      write((byte)fontIndex);
  }

  /**
   * Stores the two-byte type at indices 0 and 1 and moves the position to 4, leaving bytes 2 and 3
   * as they are, so the next write starts the record body.
   */
  public void writeHeader(short type)
  {
    this.m_bBuf[0] = ((byte)type);
    this.m_bBuf[1] = ((byte)(type >> 8));
    this.m_nOffset = 4;
  }

  /**
   * Gives the same bytes as write(int); the 0xFF masks do not change the result.
   */
  public void writeInt(int value)
  {
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(value & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(value >> 8 & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(value >> 16 & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(value >> 24 & 0xFF));
  }

  /**
   * Only the low 32 bits of value are written.
   */
  public void writeInt(long value)
  {
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >> 8 & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >> 16 & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >> 24 & 0xFF));
  }

  /**
   * Signed shifts with masks produce the same eight bytes as write(long).
   */
  public void writeLong(long value)
  {
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >> 8 & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >> 16 & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >> 24 & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >> 32 & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >> 40 & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >> 48 & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >> 56 & 0xFF));
  }

  /**
   * Takes a 0xRRGGBB value and writes red, green, blue, then a zero byte, e.g. 0x112233 becomes 11
   * 22 33 00.
   */
  public void writeRGB(int rgb)
  {
    write((byte)(rgb >> 16 & 0xFF));
    write((byte)(rgb >> 8 & 0xFF));
    write((byte)(rgb & 0xFF));
    write((byte)0);
  }

  public void writeShort(int value)
  {
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(value & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(value >> 8 & 0xFF));
  }

  /**
   * Only the low 16 bits are kept.
   */
  public void writeShort(long value)
  {
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value & 0xFF));
    this.m_bBuf[(this.m_nOffset++)] = ((byte)(int)(value >> 8 & 0xFF));
  }
}
