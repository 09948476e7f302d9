/*
 * A cell value that carries a type-tagged 64-bit word plus a byte array and, for text, a string.
 * decodeType reads the word to choose the kind (text, boolean, error code, number or other), and
 * every accessor switches on that result, so getText, getValue and getChars each render the same
 * word in their own form. setText writes the text tag and setBytesValue writes the word as given,
 * so the word alone decides what later reads return. isFormula reports true for every instance.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.NumberFormat;
import com.tf.spreadsheet.doc.formula.BooleanText;
import com.tf.spreadsheet.doc.formula.FormulaErrorCodes;

public class PackedValue extends AbstractValue
{
  protected byte[] bytes;
  protected long bits;
  protected String text;
  protected int index;
  protected short flags;

  // Values whose top 16 bits are all set carry a type tag in the low nibble;
  // anything else is the raw bits of a double.
  public static short decodeType(long value)
  {
    int i;
    // The mask keeps the top 16 bits, which must equal 0xFFFF000000000000 for a tag. Tags map to
    // type codes as follows: 0 to 2 (text), 1 to 3 (boolean), 2 to 4 (error), 3 to 0, and any
    // other nibble to 8. An untagged word is 33 (number). Example: 1.5 has bits
    // 0x3FF8000000000000, whose top 16 bits are 0x3FF8, so it reads as 33.
    if ((value & ~0xFFFFFFFFFFFFL) == -281474976710656L)
    {
      switch ((int)(value & 0xF))
      {
      case 2:
        i = 4;
        break;
      case 1:
        i = 3;
        break;
      case 0:
        i = 2;
        break;
      case 3:
        i = 0;
        break;
      default:
        i = 8;
      }
    }

    else {
      i = 33;
    }
    return (short)i;
  }

  public static byte decodeByteValue(long value)
  {
    // Bits 16 to 23 hold the error code; any non-error word gives -1.
    return decodeType(value) == 4 ? (byte)(int)((value & 0xFF0000) >> 16) : -1;
  }

  public static boolean isBooleanTrue(long value)
  {
    // True only for a boolean-tagged word whose bits 16 to 23 equal 1; any other byte there reads
    // as false.
    return (decodeType(value) == 3) && ((value & 0xFF0000) == 65536L);
  }

  public PackedValue()
  {
  }

  public PackedValue(Workbook workbook, byte[] bytes, long bits, short formatIndex) {
    super(workbook, formatIndex);
    this.bytes = bytes;
    this.bits = bits;
  }

  public PackedValue(Workbook workbook, byte[] bytes, String text, short formatIndex) {
    super(workbook, formatIndex);
    this.bytes = bytes;
    setText(text);
  }

  public PackedValue(PackedValue other) {
    super(other);
    // The byte array is copied so the clone and the source do not share it; the text string is
    // shared.
    this.bytes = new byte[other.bytes.length];
    System.arraycopy(other.bytes, 0, this.bytes, 0, other.bytes.length);
    this.bits = other.bits;
    this.text = other.text;
    this.index = other.index;
    this.flags = other.flags;
  }

  public final String getText() {
    return this.text;
  }

  public final int getIndex() {
    return this.index;
  }

  public final int getFlags() {
    return this.flags;
  }

  public String getText(Workbook workbook)
  {
    String str;
    switch (decodeType(this.bits))
    {
    case 3:
      str = isBooleanTrue(this.bits) ? BooleanText.getTrueText() : BooleanText.getFalseText();
      break;
    case 2:
      str = this.text;
      break;
    case 4:
      str = new String(FormulaErrorCodes.getErrorChars(decodeByteValue(this.bits)));
      break;
    case 33:
      // Numbers render through String.valueOf, so 1.5 gives "1.5" with no number format applied.
      str = String.valueOf(getNumber());
      break;
    default:
      str = "";
    }
    return str;
  }

  public final String getDisplayText(Workbook workbook, boolean raw)
  {
    // Text bypasses the base class and is returned as stored; every other type defers to it.
    return decodeType(this.bits) == 2 ? this.text : super.getDisplayText(workbook, raw);
  }

  public void assign(Workbook workbook, Object value)
  {
  }

  public final void setBytesValue(Workbook workbook, byte[] bytes, long bits, short formatIndex)
  {
    super.setFormatIndex(workbook, formatIndex);

    this.bytes = bytes;
    this.bits = bits;
  }

  public final void setStringBytesValue(Workbook workbook, byte[] bytes, String text, short formatIndex)
  {
    super.setFormatIndex(workbook, formatIndex);

    this.bytes = bytes;

    // A null text keeps both the previous word and string, so the value keeps its old type.
    if (text != null)
      setText(text);
  }

  protected final void setText(String text)
  {
    // This is the tag word with low nibble 0, which decodeType reads as type 2 (text).
    this.bits = -281474976710656L;
    this.text = text;
  }

  public final Object getValue(Workbook workbook)
  {
    Object value;
    switch (decodeType(this.bits))
    {
    case 3:
      value = isBooleanTrue(this.bits) ? Boolean.TRUE : Boolean.FALSE;

      break;
    case 2:
      value = this.text;
      break;
    case 4:
      value = FormulaErrorCodes.getErrorValue(decodeByteValue(this.bits));
      break;
    case 33:
      value = new Double(getNumber());
      break;
    default:
      // Tags that map to 0 or 8 have no Java value and yield null.
      value = null;
    }

    return value;
  }

  public final String getFormulaText(Workbook workbook)
  {
    return decodeType(this.bits) == 2 ? this.text : super.getFormulaText(workbook);
  }

  public Object clone()
  {
    return new PackedValue(this);
  }

  public final char[] getChars(Workbook workbook)
  {
    char[] chars;
    switch (decodeType(this.bits))
    {
    case 3:
      boolean bool = isBooleanTrue(this.bits);
      NumberFormat boolFormat = workbook.numberFormats.getFormat(resolveFormat(workbook));
      chars = workbook.formatTable.format(boolFormat.pattern, bool);
      break;
    case 2:
      NumberFormat textFormat = workbook.numberFormats.getFormat(resolveFormat(workbook));
      chars = workbook.formatTable.format(textFormat.pattern, this.text);
      break;
    case 33:
      double d = getNumber();
      NumberFormat numberFormat = workbook.numberFormats.getFormat(resolveFormat(workbook));
      chars = workbook.formatTable.format(numberFormat.pattern, d, workbook.getCalcState().getDateSystem());
      break;
    case 4:
      // Error codes ignore the cell's number format.
      chars = FormulaErrorCodes.getErrorChars(decodeByteValue(this.bits));
      break;
    default:
      // Types 0 and 8 render as no characters.
      chars = new char[0];
    }
    return chars;
  }

  public final short getTypeCode()
  {
    return decodeType(this.bits);
  }

  public final boolean isText()
  {
    return decodeType(this.bits) == 2;
  }

  public final boolean isNumber()
  {
    return decodeType(this.bits) == 33;
  }

  public final boolean isBoolean()
  {
    return decodeType(this.bits) == 3;
  }

  public final boolean isErrorCode()
  {
    return decodeType(this.bits) == 4;
  }

  public final boolean isFormula()
  {
    return true;
  }
  public final double getNumber() {
    // Non-number types read as 0.0 rather than reinterpreting the tag word's bits as a double.
    return decodeType(this.bits) == 33 ? Double.longBitsToDouble(this.bits) : 0.0D;
  }

  public final byte getErrorCode()
  {
    return decodeByteValue(this.bits);
  }

  public final boolean getBooleanValue()
  {
    return isBooleanTrue(this.bits);
  }

  public final byte[] getBytes()
  {
    return this.bytes;
  }

  public final long getBits()
  {
    return this.bits;
  }
}
