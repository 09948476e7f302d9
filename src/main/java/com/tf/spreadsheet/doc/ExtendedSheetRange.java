/*
 * A SheetRange that also acts as a spacer token and keeps only 3-D error ref kinds. Every copy
 * path (clone, copy, copySheetRange) goes through copyExtended, so the copy is still this
 * subclass. Its type code, type byte and type name come from slot 3 of TOKEN_INDICES, the same way
 * CompactRange gets them.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.PtgType;
import com.tf.spreadsheet.doc.formula.FormulaErrorTexts;

public final class ExtendedSheetRange
  extends SheetRange
  implements com.tf.spreadsheet.doc.formula.SpacerToken
{
  public ExtendedSheetRange()
  {
  }
  
  public ExtendedSheetRange( int fSheet, boolean fCLocked, int fRow, boolean fCLocked2, int fCol, int lSheet, boolean lRLocked, int lRow, boolean lCLocked2, int lCol)
  {
    super( fSheet, fCLocked, fRow, fCLocked2, fCol, lSheet, lRLocked, lRow, lCLocked2, lCol);
  }
  
  @Override
  protected final void setRefKind( byte refKind)
  {
    // Kinds PtgType counts as 3-D reference or area errors are kept. Otherwise isSingleCell, which
    // also requires a single sheet, picks between the two fallbacks.
    if ( (PtgType.isRefErr3d( refKind)) || (PtgType.isAreaErr3d( refKind)))
    {
      this.refKind = refKind;
    }
    else
    {
      if ( isSingleCell())
      {
        this.refKind = 60;
      }
      else
      {
        this.refKind = 61;
      }
    }
  }
  
  @Override
  public final Object clone()
  {
    return copyExtended();
  }
  
  @Override
  public final int compareTo( Object o)
  {
    return 0;
  }
  
  @Override
  public final Range2 copy()
  {
    return copyExtended();
  }
  
  @Override
  public final SheetRange copySheetRange()
  {
    return copyExtended();
  }
  
  private ExtendedSheetRange copyExtended()
  {
    // The constructor takes lock flags, so each is-free query is negated. sheetIndex is not a
    // constructor argument and is copied afterwards.
    ExtendedSheetRange ret = new ExtendedSheetRange( fromSheet, !isRowStartFree(), 
                                                     firstRow, !isColStartFree(), 
                                                     firstCol, toSheet, 
                                                     !isRowEndFree(), lastRow, 
                                                     !isColEndFree(), lastCol);
    ret.setSheetIndex( sheetIndex);
    return ret;
  }
  
  @Override
  public final byte getTypeCode()
  {
    return 3;
  }
  
  @Override
  public final byte getTypeByte()
  {
    // The same TOKEN_INDICES slot feeds both the error code here and the text in getTypeName, so
    // the two stay paired.
    return ERROR_CODES[TOKEN_INDICES[3]];
  }
  
  @Override
  public final String getTypeName()
  {
    byte index = TOKEN_INDICES[3];
    char[] name = FormulaErrorTexts.ERROR_TEXTS[index];
    return new String( name);
  }
}
