/*
 * A text cell value whose string comes either from a directly held ObjectRef or from an index into
 * the workbook's shared string table. A non-null reference always wins. Otherwise the index is
 * looked up and, unless raw text is requested, an apostrophe is prepended when the cell's style is
 * quote-prefixed. getValue returns the unprefixed text, while getText, getFormulaText and getChars
 * use the prefixed form, and getChars also passes it through the resolved number format.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.NumberFormat;

public final class CellReference extends AbstractValue
{
  private int index;
  private ObjectRef reference = null;

  public CellReference(Workbook workbook, int index, short formatIndex)
  {
    super(workbook, formatIndex);
    this.index = index;
  }

  public CellReference(Workbook workbook, ObjectRef reference, short formatIndex) {
    super(workbook, formatIndex);
    this.reference = reference;
  }

  private CellReference(CellReference other) {
    super(other);
    this.index = other.index;
    this.reference = other.reference;
  }

  public final String getText(Workbook workbook)
  {
    return getDisplayText(workbook, false);
  }

  public final String getDisplayText(Workbook workbook, boolean raw)
  {
    String str;
    if (this.reference != null)
    {
      str = this.reference.text;
    }
    else
    {
      str = workbook.sharedStrings.getString(this.index);

      if ((!raw) && (workbook.styleSet.get(this.formatIndex).isQuotePrefixed()))
        str = "'" + str;
    }

    return str;
  }

  public final void setIntValue(Workbook workbook, int index, short formatIndex)
  {
    super.setFormatIndex(workbook, formatIndex);
    this.index = index;
    // Clearing the reference is what makes getDisplayText fall back to the shared string index.
    this.reference = null;
  }

  public final void setRefValue(Workbook workbook, ObjectRef reference, short formatIndex)
  {
    // Only the format index is replaced here and the old shared string index is kept, so getInt
    // still returns it.
    super.setIndex(formatIndex);
    this.reference = reference;
  }

  public final Object getValue(Workbook workbook)
  {
    return getDisplayText(workbook, true);
  }

  public final String getFormulaText(Workbook workbook)
  {
    return getDisplayText(workbook, false);
  }

  public final Object clone()
  {
    return new CellReference(this);
  }

  public final char[] getChars(Workbook workbook)
  {
    NumberFormat format = workbook.numberFormats.getFormat(resolveFormat(workbook));
    return workbook.formatTable.format(format.pattern, getDisplayText(workbook, false));
  }

  public final short getTypeCode()
  {
    // Same type code that PackedValue reports for text.
    return 2;
  }

  public final boolean isText()
  {
    return true;
  }

  public final int getInt()
  {
    return this.index;
  }
}
