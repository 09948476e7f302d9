/*
 * Wraps one boolean cell value and reports it as display text, as a Boolean object, or as
 * characters formatted with the workbook's resolved number format pattern. The private copy
 * constructor backs clone, and setBooleanValue replaces both the format index and the value.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.NumberFormat;
import com.tf.spreadsheet.doc.formula.BooleanText;

public final class BooleanCell extends AbstractValue
{
  private boolean value;

  public BooleanCell(Workbook workbook, boolean value, short formatIndex)
  {
    super(workbook, formatIndex);
    this.value = value;
  }

  private BooleanCell(BooleanCell other) {
    super(other);
    this.value = other.value;
  }

  public final String getText(Workbook workbook)
  {
    // The words come from BooleanText, not from fixed literals.
    return this.value ? BooleanText.getTrueText() : BooleanText.getFalseText();
  }

  public final void setBooleanValue(Workbook workbook, boolean value, short formatIndex)
  {
    super.setFormatIndex(workbook, formatIndex);
    this.value = value;
  }

  public final Object getValue(Workbook workbook)
  {
    // Returns the shared Boolean constants instead of creating new objects.
    return this.value ? Boolean.TRUE : Boolean.FALSE;
  }

  public final Object clone()
  {
    return new BooleanCell(this);
  }

  public final char[] getChars(Workbook workbook)
  {
    // resolveFormat picks the format index that selects the pattern, and formatTable then renders
    // the boolean with that pattern.
    NumberFormat format = workbook.numberFormats.getFormat(resolveFormat(workbook));
    return workbook.formatTable.format(format.pattern, this.value);
  }

  public final short getTypeCode()
  {
    // Same type code that PackedValue uses for its boolean tag.
    return 3;
  }

  public final boolean isBoolean()
  {
    return true;
  }

  public final boolean getBooleanValue()
  {
    return this.value;
  }
}
