/*
 * Extends Range2 with an inclusive span of sheets, fromSheet to toSheet, and a separate sheetIndex
 * that defaults to -1. That index feeds the 3-D cell references and the Printable lookups. A
 * single cell here also needs fromSheet to equal toSheet, which steers the fallback that
 * setRefKind picks. Copies carry bounds, locks, the sheet span and sheetIndex; toExtendedRange
 * builds the same range as an ExtendedSheetRange and re-derives its ref kind.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.PtgType;

/**
 * A range of cells that refers to one or more sheets.
 */

public class SheetRange extends Range2 implements SheetRangeRef, com.tf.spreadsheet.doc.formula.SheetRefToken
{
  protected short sheetIndex;
  /**
   * An inclusive span; getSheetCount gives its length.
   */
  public int fromSheet, toSheet;
  
  public SheetRange()
  {
    super( 0, 0, 0, 0);
    fromSheet = toSheet = 0;
    sheetIndex = -1;
  }
  
  // the arguments are not used; the range starts out empty
  public SheetRange( int sheet, int row, int col)
  {
    super( 0, 0, 0, 0);
    fromSheet = toSheet = 0;
    sheetIndex = -1;
  }
  
  public SheetRange( int firstSheet, int topRow, int leftCol, int bottomRow, int rightCol)
  {
    super( topRow, leftCol, bottomRow, rightCol);
    fromSheet = toSheet = firstSheet;
    sheetIndex = -1;
  }
  
  @Override
  public final AreaRef toCellRef( RefFactory rrw)
  {
    // Builds the 3-D reference from sheetIndex, not from the sheet span.
    return isSingleCell() ? rrw.createCellRef3d( sheetIndex, firstRow, firstCol) : 
                            rrw.createAreaRef3d( sheetIndex, firstRow, firstCol, lastRow, lastCol);
  }
  
  public SheetRange( int sheetIx, boolean fCLocked, int fRow, boolean fCLocked2, int fCol)
  {
    super( fCLocked, fRow, fCLocked2, fCol, fCLocked, fRow, fCLocked2, fCol);
    fromSheet = toSheet = sheetIx;
    sheetIndex = -1;
  }
  
  public SheetRange( int fSheet, boolean fCLocked, int fRow, boolean fCLocked2, int fCol, int lSheet, boolean lRLocked, int lRow, boolean lCLocked2, int lCol)
  {
    super( fCLocked, fRow, fCLocked2, fCol, lRLocked, lRow, lCLocked2, lCol);
    fromSheet = fSheet;
    toSheet = lSheet;
    sheetIndex = -1;
  }
  
  public SheetRange( short fSheet, Range2 single)
  {
    // Copies bounds and locks from single. The sheet goes into sheetIndex, while the span stays
    // 0..0.
    super( !single.isRowStartFree(), single.firstRow, !single.isColStartFree(), single.firstCol,
		   !single.isRowEndFree(), single.lastRow, !single.isColEndFree(), single.lastCol);
    fromSheet = toSheet = 0;
    sheetIndex = fSheet;
  }
  
  @Override
  protected void setRefKind( byte refKind)
  {
    // Kinds PtgType counts as 3-D references or areas are kept; any other byte gets the
    // single-cell or area fallback.
    if ( (PtgType.isRef3d( refKind)) || (PtgType.isArea3d( refKind)))
    {
      this.refKind = refKind;
    }
    else
    {
      if ( isSingleCell())
      {
        this.refKind = 58;
      }
      else
      {
        this.refKind = 59;
      }
    }
  }
  
  @Override
  public Object clone()
  {
    return copySheetRange();
  }
  
  @Override
  public boolean equals( Object o)
  {
    boolean retValue = false;
    if ( o instanceof SheetRange)
    {	 
      SheetRange other = (SheetRange) o;
      // Two sheet ranges match when their bounds agree and either their sheetIndex or their sheet
      // spans agree. Against a plain Range2, only the bounds are compared.
      retValue = ( ( sheetIndex == other.sheetIndex) || ( ( fromSheet == other.fromSheet) && ( toSheet == other.toSheet)))
                  && super.equals( other);
    }
    else if ( o instanceof Range2)
    {
      retValue = super.equals( o);
    }
    return retValue;
  }
  
  public SheetRange copySheetRange()
  {
    SheetRange ret = new SheetRange( fromSheet, !isRowStartFree(), firstRow,
                                     !isColStartFree(), firstCol,
                                     toSheet, !isRowEndFree(), lastRow,
                                     !isColEndFree(), lastCol );
	// sheetIndex is not a constructor argument, so it is set afterwards.
	ret.sheetIndex = this.sheetIndex;
	return ret;
  }
  
  public final Object toExtendedRange()
  {
    SheetRange ret = new ExtendedSheetRange( fromSheet, !isRowStartFree(), firstRow, !isColStartFree(), firstCol,
		   toSheet, !isRowEndFree(), lastRow, !isColEndFree(), lastCol );
    ret.sheetIndex = this.sheetIndex;
    // The new range's kind is still 0, so this call first runs getRefKind through
    // ExtendedSheetRange.setRefKind. That keeps only 3-D error kinds and otherwise picks a
    // fallback; the class bits are then set from the same byte.
    ret.setRefKindFromByte( this.getRefKind());
	return ret;
  }
  
  public final int getSheetCount()
  {
    // Inclusive: sheets 2..4 give 3.
    return toSheet - fromSheet + 1;
  }
  
  @Override
  public final short getSheetIndex()
  {
	return sheetIndex;
  }
  
  public final void setSheetSingle( int sheetIx)
  {
    fromSheet = sheetIx;
    toSheet = sheetIx;
  }
  
  public final void setSheetSpan( int fromSheetIndex, int toSheetIndex)
  {
    fromSheet = fromSheetIndex;
    toSheet = toSheetIndex;
  }
  
  @Override
  public final int getFirstRowIn( Printable forCV)
  {
    // Asks forCV for the first bound of sheetIndex; getLastRowIn asks for the last, and
    // containsRowIn tests rowI against that pair.
    return forCV.getFirstSheet( sheetIndex);
  }
  
  @Override
  public final int getLastRowIn( Printable forCV)
  {
    return forCV.getLastSheet( sheetIndex);
  }
  
  @Override
  public final boolean isSingleCell()
  {
    return ( fromSheet == toSheet) && super.isSingleCell();
  }
  
  @Override
  public Range2 copy()
  {
    return copySheetRange();
  }
  
  @Override
  public final boolean containsRowIn( int rowI, Printable forCV)
  {
	// Both ends are inclusive.
	boolean contained = ( getFirstRowIn( forCV) <= rowI ) && ( rowI <= getLastRowIn( forCV));
	return contained;
  }
  
  @Override
  public String toString()
  {
    return fromSheet + " [Range]" + RefFormatter.format( RefContext.INSTANCE, this, false, 0, 0);
  }
  
  public final void setSheetIndex( int sheetIndex)
  {
    // Narrowed to short by cast.
    this.sheetIndex = (short) sheetIndex;
  }
}
