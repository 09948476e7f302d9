/*
 * A numeric cell value stored as an int, boxed as a Double by getValue and formatted by getChars
 * with the workbook's number format and date system.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.NumberFormat;

public final class IntCell extends ValueBase
{
  private int value;

  public IntCell(Workbook workbook, int value, short formatIndex)
  {
    super(workbook, formatIndex);
    this.value = value;
  }

  private IntCell(IntCell other) {
    super(other);
    this.value = other.value;
  }

  public final void setDoubleValue(Workbook workbook, double value, short formatIndex)
  {
    super.setFormatIndex(workbook, formatIndex);
    // The cast truncates toward zero, so 2.9 stores 2 and -2.9 stores -2; NaN becomes 0, and
    // values beyond the int range clamp to its limits.
    this.value = ((int)value);
  }

  public final Object getValue(Workbook workbook)
  {
    return new Double(this.value);
  }

  public final Object clone()
  {
    return new IntCell(this);
  }

  public final char[] getChars(Workbook workbook)
  {
    NumberFormat format = workbook.numberFormats.getFormat(resolveFormat(workbook));
    return workbook.formatTable.format(format.pattern, this.value, workbook.getCalcState().getDateSystem());
  }

  public final short getTypeCode()
  {
    return 17;
  }
  public final double getNumber() {
    return this.value;
  }
}
