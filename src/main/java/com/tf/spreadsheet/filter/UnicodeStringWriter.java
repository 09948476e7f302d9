/*
 * Writes strings into the record buffer as an optional character count, an option byte, optional
 * encoding markers, an optional run count, the characters and then the runs.
 * writeUnicode(EncodedString, ...) first works out how many bytes the string needs and hands that
 * to the subclass's writeContinue, then emits each part through the smaller writers. Characters go
 * out as UTF-16LE when NumberUtils.requiresUnicode reports the text needs it, otherwise as one low
 * byte per char.
 */
package com.tf.spreadsheet.filter;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.EncodedString;
import com.tf.spreadsheet.doc.ObjectRef;
import com.tf.spreadsheet.doc.text.FontRun;
import com.tf.spreadsheet.doc.util.NumberUtils;

import java.io.UnsupportedEncodingException;

public abstract class UnicodeStringWriter extends RecordBuffer
{
  /**
   * Counts the markers present, with -1 meaning absent, so the result is 0, 1 or 2.
   */
  public int getFileEncodingLength(int firstEncoding, int secondEncoding)
  {
    int i = 0;
    if (firstEncoding != -1) {
      i++;
    }
    if (secondEncoding != -1) {
      i++;
    }
    return i;
  }

  public void write(String text) {
    write(text, text.length());
  }

  /**
   * Keeps only the low byte of each char, one byte per character.
   */
  public void write(String text, int length) {
    for (int i = 0; i < length; i++)
      this.m_bBuf[(this.m_nOffset + i)] = ((byte)text.charAt(i));
    this.m_nOffset += length;
  }

  /**
   * Falls back to the platform default charset when charsetName is not supported.
   */
  public void write(String text, String charsetName) {
    byte[] bytes = null;
    try {
      bytes = text.getBytes(charsetName);
    }
    catch (UnsupportedEncodingException e) {
      bytes = text.getBytes();
    }
    write(bytes);
  }

  public abstract void writeContinue(int size);

  /**
   * Each present marker takes two bytes for wide text and one otherwise, matching the character
   * width.
   */
  public void writeFileEncoding(int firstEncoding, int secondEncoding, boolean highByte)
  {
    if (firstEncoding != -1) {
      if (highByte)
        write((short)firstEncoding);
      else
        write((byte)firstEncoding);
    }
    if (secondEncoding != -1)
      if (highByte)
        write((short)secondEncoding);
      else
        write((byte)secondEncoding);
  }

  /**
   * A lengthBytes of 0 writes nothing, 1 writes only the low byte, and any other value writes two
   * bytes.
   */
  public void writeLength(int length, int lengthBytes)
  {
    if (lengthBytes == 0) {
      return;
    }
    if (lengthBytes == 1)
      write((byte)length);
    else
      write((short)length);
  }

  /**
   * Writes each run's character index, then its font index as two bytes; a failing run is logged
   * and the loop goes on.
   */
  public void writeRuns(FontRun[] runs)
  {
    if (runs == null) {
      return;
    }
    for (int i = 0; i < runs.length; i++)
      try {
        write(runs[i].charIndex);
        writeFontIndex(runs[i].fontIndex, 2);
      }
      catch (Exception e) {
        TFLog.error(TFLog.Category.CALC, "StringWriter.writeRuns()");
      }
  }

  public void writeText(String text)
  {
    writeText(text, true);
  }

  /**
   * Wide text becomes UTF-16LE at two bytes per char; otherwise each char contributes its low
   * byte.
   */
  public void writeText(String text, boolean highByte)
  {
    if (highByte)
      write(text, "UTF-16LE");
    else
      write(text);
  }

  /**
   * Uses a two-byte character count.
   */
  public int writeUnicode(ObjectRef ref, String encoding)
    throws ConversionException
  {
    return writeUnicode(ref, encoding, 2);
  }

  public int writeUnicode(ObjectRef ref, String encoding, int lengthBytes)
    throws ConversionException
  {
    return writeUnicode(new EncodedString(ref.text, ref.runs, -1, -1), encoding, lengthBytes, true);
  }

  /**
   * Example: "abc" with two runs and lengthBytes 2 needs 3 text bytes plus 2 + 8 for runs, 13;
   * adding the count and option byte passes 16 to writeContinue, with flags 0x8.
   */
  public int writeUnicode(EncodedString encodedString, String encoding, int lengthBytes, boolean withLength)
    throws ConversionException
  {
    int i = encodedString.firstEncoding;
    int j = encodedString.secondEncoding;
    String str = encodedString.text;
    int k = str.length();
    FontRun[] runs = encodedString.runs;

    boolean wide = NumberUtils.requiresUnicode(str);

    int size = 0;
    int flags = 0;
    // Bit 0x1 marks two-byte characters, the bit isHighByte tests on the read side.
    if (wide) {
      flags = 1;
      size = k * 2;
    } else {
      size = k;
    }

    // Adds two bytes for the run count and four per run; bit 0x8 is the flag isRichStr tests.
    if (runs != null) {
      size += 2 + 4 * runs.length;
      flags = flags | 0x8;
    }

    int recordSize = size + (lengthBytes + 1);
    // From here on, size is the character count that is written as the length and returned, with
    // each encoding marker counted as one character.
    size = k + getFileEncodingLength(i, j);

    writeContinue(recordSize);
    if (withLength) {
      writeLength(size, lengthBytes);
    }
    write((byte)flags);
    writeFileEncoding(i, j, wide);
    if (runs != null) {
      write((short)runs.length);
    }
    writeText(str, wide);
    writeRuns(runs);
    return size;
  }

  public int writeUnicode(String text, String encoding)
    throws ConversionException
  {
    // Uses a one-byte character count.
    return writeUnicode(text, encoding, 1);
  }

  public int writeUnicode(String text, String encoding, int lengthBytes)
    throws ConversionException
  {
    return writeUnicode(new ObjectRef(text), encoding, lengthBytes);
  }
}
