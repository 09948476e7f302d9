/*
 * A Range2 that also acts as a spacer token. It keeps only 2-D error ref kinds, falling back
 * otherwise, and takes its type code, type byte and type name from slot 3 of TOKEN_INDICES.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.PtgType;
import com.tf.spreadsheet.doc.formula.FormulaErrorTexts;

public final class  CompactRange extends Range2 implements com.tf.spreadsheet.doc.formula.SpacerToken  
{
  
  public CompactRange()
  {
  }
  
  @Override
  protected final void setRefKind( byte refKind)
  {
    // Kinds that PtgType counts as 2-D reference or area errors are kept; any other byte gets the
    // single-cell or area fallback, picked by isSingleCell.
    if ( (PtgType.isRefErr( refKind)) || (PtgType.isAreaErr( refKind)))
    {
      this.refKind = refKind;
    }
    else
    {
      if ( isSingleCell())
      {
        this.refKind = 42;
      }
      else
      {
        this.refKind = 43;
      }
    }
  }
  
  @Override
  public final byte getTypeCode()
  {
    return 3;
  }
  
  @Override
  public final byte getTypeByte()
  {
    return ERROR_CODES[TOKEN_INDICES[3]];
  }
  
  @Override
  public final String getTypeName()
  {
    byte index = TOKEN_INDICES[3];
    char[] name = FormulaErrorTexts.ERROR_TEXTS[index];
    return new String( name);
  }
  
  @Override
  public final int compareTo( Object o)
  {
    // Every comparison reports the two as equal.
    return 0;
  }
}
