/*
 * Decodes strings from a record stream in which one string can run past the end of a record and
 * continue in the next. read uses the flags in an option byte to read, in order, an optional run
 * count, an optional extension length, the characters, the formatting runs and the extension
 * bytes. Whenever a part reaches the record end it calls the subclass's readRecord.
 * availableLength bounds each read by the current record, while m_strText and m_ayRuns carry
 * results between the private helpers. The other public methods read a length byte, an option byte
 * or both, then hand off to read or to plain byte decoding.
 */
package com.tf.spreadsheet.filter;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.EncodedString;
import com.tf.spreadsheet.doc.ObjectRef;
import com.tf.spreadsheet.doc.text.FontRun;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class UnicodeStringReader extends RecordReader
{
  /**
   * Runs parsed for the current string; null when the string has none or all were dropped.
   */
  private FontRun[] m_ayRuns;
  /**
   * Text from the last _readRgb call, replaced by readRgb with the joined text of all record
   * parts.
   */
  private String m_strText;

  /**
   * Reads length characters from the current position: two bytes each through readShort when
   * highByte is set, otherwise one byte each widened to a char.
   */
  private void _readRgb(boolean highByte, int length)
  {
    char[] chars = new char[length];
    int j, k;
    int i = 0;
    if (highByte) {
      j = length * 2;
      k = 0;
      while (k < j) {
        chars[i] = ((char)readShort());
        k += 2;
        i++;
      }
    } else {
    	j = 0;
      while (j < length) {
        chars[j] = ((char)readByte());
        j++;
      }
    }
    
    this.m_strText = new String(chars);
  }

  // number of characters of the given count that still lie inside the current record
  private int availableLength(boolean highByte, int count)
  {
    // In offset terms the record data ends 4 bytes after m_nRecordLength, and j is how far the
    // request would overrun that end. Example: length 100 gives end 104; at offset 90, ten wide
    // chars need 20 bytes and overrun by 6, so 3 chars are cut and 7 returned.
    int i = this.m_nRecordLength + 4;
    int j = (highByte ? count * 2 : count) + this.m_nOffset - i;
    if (j > 0) {
    	count -= highByte ? j / 2 : j;
    }
    // The result is negative when the offset is already past the end by more than the request, and
    // callers treat that as an error.
    return count;
  }

  private void readExtRst(int length)
    throws IOException
  {
    if (length < 0) {
      throw new IOException("Invalid ExtRst length: " + length);
    }
    int i = availableLength(false, length);
    if (i < 0) {
      throw new IOException("Invalid ExtRst length: " + length);
    }

    // Whatever does not fit is skipped at the start of the next record, e.g. length 10 with 4
    // bytes left skips 4, loads the next record and skips 6.
    skip(i);
    if (i < length) {
      readRecord();
      skip(length - i);
    }
  }

  /**
   * Reads count characters into m_strText, gathering them from as many records as needed.
   */
  private void readRgb(boolean highByte, int count)
    throws IOException
  {
    if (count < 0) {
      throw new IOException("Invalid string length: " + count);
    }
    int i = availableLength(highByte, count);
    if (i < 0) {
      throw new IOException("Invalid string length: " + count);
    }
    _readRgb(highByte, i);
    if (i < count) {
      // the rest of the text follows in the next record, led by its own flag byte
      StringBuffer buffer = new StringBuffer(this.m_strText);
      int remaining = count - i;
      while (remaining > 0) {
        readRecord();
        // Each continuation can switch width: a nonzero flag byte means two-byte characters for
        // this part, whatever earlier parts used.
        boolean nextHighByte = readByte() != 0;
        
        int n = availableLength(nextHighByte, remaining);
        if (n < 0) {
          throw new IOException("Invalid string length: " + count);
        }
        _readRgb(nextHighByte, n);
        buffer.append(this.m_strText);
        remaining -= n;
      }
      this.m_strText = buffer.toString();
    }
  }

  /**
   * Reads runCount pairs of two-byte values, character index then font index, into m_ayRuns,
   * loading the next record whenever the current one is used up between runs.
   */
  private void readStruns(int textLength, int runCount)
    throws IOException
  {
    if (runCount < 0) {
      throw new IOException("Invalid run count: " + runCount);
    }
    this.m_ayRuns = new FontRun[runCount];
    
    int i = 0;
    while (i < runCount) {
      if (isAtRecordEnd()) {
        readRecord();
      }
      int j = readShort();
      int k = readShort();
      // A run that starts beyond the text is dropped. The array shrinks by one while keeping the
      // runs already stored, and i-- cancels the i++ below so the next run fills the same slot. If
      // every run is dropped, m_ayRuns becomes null.
      if (j > textLength) {
        i--;
        runCount--;
        if (runCount == 0) {
          this.m_ayRuns = null;
        } else {
          FontRun[] runs = new FontRun[runCount];
          System.arraycopy(this.m_ayRuns, 0, runs, 0, runCount);
          this.m_ayRuns = runs;
        }
      } else {
        // Stored font indices above 4 are lowered by one, reversing RecordBuffer.writeFontIndex,
        // e.g. 5 becomes 4 while 4 stays 4.
        if (k > 4) {
          k--;
        }
        this.m_ayRuns[i] = new FontRun((short)j, (short)k);
      }

      i++;
    }
  }

  /**
   * Only the low 8 bits of options are tested, e.g. 0x0D sets this flag, isRichStr and isHighByte.
   */
  public boolean isExtStr(int options)
  {
    return ((options & 0xFF & 0x4) >> 2 == 1);
  }

  public boolean isHighByte(int options)
  {
    return ((options & 0xFF & 0x1) == 1);
  }

  public boolean isRichStr(int options)
  {
    return ((options & 0xFF & 0x8) >> 3 == 1);
  }

  /**
   * Reads a string body after its option byte; length counts characters, not bytes. Any failure is
   * logged and null is returned, with the position left wherever reading stopped.
   */
  public ObjectRef read(int length, int options)
  {
    ObjectRef result = null;
    this.m_ayRuns = null;
    try {
      boolean highByte = isHighByte(options);
      boolean extStr = isExtStr(options);
      boolean richStr = isRichStr(options);
      if (extStr) {
        int j;
        // When both flags are set, the run count comes before the extension length in the data.
        if (richStr) {
          int i = readShort();
          j = readInt();
          readRgb(highByte, length);
          // A part ending exactly at the record end means the next part starts in the following
          // record.
          if (isAtRecordEnd()) {
            readRecord();
          }
          readStruns(length, i);
        } else {
          j = readInt();
          readRgb(highByte, length);
        }
        if (isAtRecordEnd()) {
          readRecord();
        }
        readExtRst(j);
      } else if (richStr) {
        int i = readShort();
        readRgb(highByte, length);
        if (isAtRecordEnd()) {
          readRecord();
        }
        readStruns(length, i);
      } else {
        readRgb(highByte, length);
      }
      result = new ObjectRef(this.m_strText.toString(), this.m_ayRuns);
    } catch (Exception e) {
      TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
    }
    return result;
  }

  /**
   * Tests the byte at the current offset for markers before consuming it. Each marker taken
   * shortens the length, except a first marker of value 3, and a second marker is looked for only
   * after a first one. A length that drops below zero reads as empty.
   */
  public EncodedString readEncodedUnicode(int length)
  {
    int i = -1;
    int j = -1;
    if (EncodedString.isFirstEncoding(readByte(this.m_nOffset))) {
      i = readByte();
      if (i != 3) {
        length--;
      }
      if (EncodedString.isSecondEncoding(readByte(this.m_nOffset))) {
        j = readByte();
        length--;
      }
    }
    String str = readString(length < 0 ? 0 : length);
    return new EncodedString(str, null, i, j);
  }
  
  /**
   * Markers are two bytes wide for wide strings and both are checked independently. Every marker
   * shortens length, and the rest is decoded through read with the given options.
   */
  public EncodedString readEncodedUnicode(int length, int options)
  {
	  int i = -1;
	  int j = -1;
	  if (isHighByte(options)) {
		  if (EncodedString.isFirstEncoding(readShort(this.m_nOffset))) {
			  i = readShort();
			  length--;
		  }
		  if (EncodedString.isSecondEncoding(readShort(this.m_nOffset))) {
			  j = readShort();
			  length--;
		  }
	  } else {
		  if (EncodedString.isFirstEncoding(readByte(this.m_nOffset))) {
			  i = readByte();
			  length--;
		  }
		  if (EncodedString.isSecondEncoding(readByte(this.m_nOffset))) {
			  j = readByte();
			  length--;
		  }
	  }
	  String str = readUnicode(length, options);
	  return new EncodedString(str, null, i, j);
  }

  /**
   * Subclasses load the next record here; the readers above call it when a part reaches the
   * current record's end and keep reading from the updated position.
   */
  protected abstract void readRecord()
    throws IOException;

  /**
   * Reads only characters, with no run or extension data, so the returned runs are always null.
   */
  public ObjectRef readString(boolean highByte, int count)
    throws IOException
  {
    this.m_ayRuns = null;
    readRgb(highByte, count);
    return new ObjectRef(this.m_strText, this.m_ayRuns);
  }

  public String readString()
  {
    return readString(readByte());
  }

  /**
   * Decodes with the platform default charset; the offset moves first, so the start is recomputed
   * as m_nOffset - length.
   */
  public String readString(int length)
  {
    String str = null;
    
    this.m_nOffset += length;
    str = new String(this.m_bBuf, this.m_nOffset - length, length);
    
    return str;
  }

  /**
   * The offset advances only after decoding succeeds, so the fallback to readString(int) rereads
   * the same bytes with the default charset.
   */
  public String readString(int length, String charsetName)
  {
    String str = null;
    try {
      str = new String(this.m_bBuf, this.m_nOffset, length, charsetName);
      this.m_nOffset += length;
    }
    catch (UnsupportedEncodingException e) {
    	TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
    	str = readString(length);
    }
    return str;
  }

  public final String readUnicode()
  {
    return readUnicode(readByte());
  }

  /**
   * Takes the option byte straight from the buffer; it can be negative as a Java byte, but the
   * flag tests mask it with 0xFF.
   */
  public final String readUnicode(int length)
  {
    int i = this.m_bBuf[(this.m_nOffset++)];
    return readUnicode(length, i);
  }

  public final String readUnicode(int length, int options)
  {
    String str = null;

    ObjectRef ref = read(length, options);
    if (ref != null)
      str = ref.text;
    
    return str;
  }

  /**
   * Same as readUnicode(int) but keeps the runs in the returned ObjectRef.
   */
  public ObjectRef readUnicodeString(int length)
  {
    ObjectRef ref = null;
    int i = this.m_bBuf[(this.m_nOffset++)];
    ref = read(length, i);
    
    return ref;
  }
}
