/*
 * Holds a rectangular cell range as inclusive first and last rows and columns, a lock flag for
 * each bound, and a ref-kind byte whose 0x60 bits pick class A, B or C. Some setters reorder
 * reversed bounds (setFirstRow, setAllBounds, setColSpan and others); the ...Only setters write
 * the value raw. Geometry queries (contains, overlaps, intersect, clipping against a SheetData's
 * row span) all use inclusive bounds. Subclasses override setRefKind, isSingleCell and copy to add
 * sheet information.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.PtgType;
import com.tf.spreadsheet.doc.util.ColumnSpan;
import com.tf.spreadsheet.doc.util.RangeBase;

public class Range2 extends RangeBase implements RangeRef,
  com.tf.spreadsheet.doc.formula.RefKindToken
{
  /**
   * Each lock flag is true when that bound is locked; the public is...Free queries return its
   * negation.
   */
  private boolean rowStartLocked = false, rowEndLocked = false;
  private boolean colStartLocked = false, colEndLocked = false;
  
  /**
   * Bounds are inclusive. Columns are stored as short, so every int column argument is narrowed by
   * cast.
   */
  public int firstRow;
  public short firstCol;
  public int lastRow;
  public short lastCol;
  /**
   * The 0x60 bits give the class (0x20 C, 0x40 B, 0x60 A). A value of 0 means not yet set, which
   * setRefKindFromByte tests.
   */
  protected byte refKind;
  
  public Range2()
  {
  }
  
  /**
   * Leaves all four bounds free and does not reorder reversed arguments.
   */
  public Range2( int top, int left, int bottom, int right)
  {
    firstRow = top;
    firstCol = (short) left;
    lastRow = bottom;
    lastCol = (short) right;
  }
  
  public Range2( boolean rowLocked, int row, boolean colLocked, int col)
  {
    // A single cell: both ends of each axis get the same index and the same lock.
    this( rowLocked, row, colLocked, col, rowLocked, row, colLocked, col);
  }
  
  public Range2( boolean fRLocked, int fRow, boolean fCLocked, int fCol, boolean lRLocked, int lRow, boolean lCLocked, int lCol)
  {
    firstRow = fRow;
    firstCol = (short) fCol;
    lastRow = lRow;
    lastCol = (short) lCol;
    rowStartLocked = fRLocked;
    rowEndLocked = lRLocked;
    colStartLocked = fCLocked;
    colEndLocked = lCLocked;
  }
  
  protected void setRefKind( byte refKind)
  {
    // Kinds PtgType accepts as plain or relative references or areas are kept. Any other byte is
    // replaced by the single-cell or area fallback, chosen by isSingleCell, which subclasses
    // override.
    if ( (PtgType.isRef( refKind)) || (PtgType.isArea( refKind)) || ((PtgType.isRefN( refKind)) || (PtgType.isAreaN( refKind))))
    {
      this.refKind = refKind;
    }
    else
    {
      if ( isSingleCell())
      {
        this.refKind = 36;
      }
      else
      {
        this.refKind = 37;
      }
    }
  }
  
  @Override
  public final boolean isRowStartFree()
  {
    return !rowStartLocked;
  }
  
  public final void setRowsAndCols( int topRow, int bottomRow)
  {
    // Despite the name, only the rows change, and both row bounds are left free.
    setRowSpan( false, topRow, false, bottomRow);
  }
  
  public final void setRowSpan( boolean firstRowLocked, int topRow, boolean lastRowLocked, int bottomRow)
  {
    firstRow = topRow;
    lastRow = bottomRow;
    rowStartLocked = firstRowLocked;
    rowEndLocked = lastRowLocked;
    // Reordering swaps only the row indexes; the two row locks are not swapped with them.
    swapRowsIfReversed();
  }
  
  @Override
  public final boolean isRowEndFree()
  {
    return !rowEndLocked;
  }
  
  public final void setRowEndLocked( boolean rowEndLocked)
  {
    this.rowEndLocked = rowEndLocked;
  }
  
  public final void setColEndLocked( boolean colEndLocked)
  {
    this.colEndLocked = colEndLocked;
  }
  
  private void swapRowsIfReversed()
  {
    if ( firstRow > lastRow)
    {
      int temp = firstRow;
      firstRow = lastRow;
      lastRow = temp;
    }
  }
  
  private void swapColsIfReversed()
  {
    if ( firstCol > lastCol)
    {
      short temp = firstCol;
      firstCol = lastCol;
      lastCol = temp;
    }
  }
  
  @Override
  public final boolean intersects( AreaRef ref)
  {
    // The overlap on each axis runs from the larger first bound to the smaller last bound. Rows
    // 2..5 against 4..9 give 4..5, which is in order, so the result is true; rows 2..3 against
    // 4..9 give 4..3, which is reversed, so the result is false.
    boolean retValue = true;
    Range2 intersection = new Range2( 0, 0, 0, 0);
    intersection.firstCol = (short) ( getFirstCol() <= ref.getFirstCol() ? ref.getFirstCol()
                                                             : getFirstCol());
    intersection.lastCol = (short) ( getLastCol() >= ref.getLastCol() ? ref.getLastCol()
                                                            : getLastCol());
    intersection.firstRow = ( getFirstRow() <= ref.getFirstRow() ? ref.getFirstRow()
                                                        : getFirstRow());
    intersection.lastRow = ( getLastRow() >= ref.getLastRow() ? ref.getLastRow()
                                                      : getLastRow());
    if ( ( intersection.firstRow > intersection.lastRow) || 
         ( intersection.firstCol > intersection.lastCol)) retValue = false;
    return retValue;
  }
  
  public final boolean isUnbounded()
  {
    // True only when all four bounds are locked.
    return ( !isRowStartFree()) && ( !isColStartFree()) && 
           ( !isRowEndFree()) && ( !isColEndFree());
  }
  
  public final void setFirstRowAndCol( boolean fCLocked, int fRow, boolean fCLocked2, int fCol)
  {
    // Collapses the range to one cell; the first flag locks both row ends and the second locks
    // both column ends.
    firstRow = fRow;
    firstCol = (short) fCol;
    lastRow = firstRow;
    lastCol = firstCol;
    rowStartLocked = fCLocked;
    rowEndLocked = fCLocked;
    colStartLocked = fCLocked2;
    colEndLocked = fCLocked2;
  }
  
  public final void setFirstRow( int firstRow)
  {
    // Reordering can move the new value: with rows 2..5, setFirstRow(8) leaves rows 5..8.
    this.firstRow = firstRow;
    swapRowsIfReversed();
  }
  
  public final void setLastRow( int lastRow)
  {
    this.lastRow = lastRow;
    swapRowsIfReversed();
  }
  
  public final void setTopLeft( int row, int col)
  {
    // Sets a single free cell; the reordering in setAllBounds changes nothing here.
    setAllBounds( false, row, false, col, false, row, false, col);
  }
  
  public final void setAllBounds( boolean fCLocked, int fRow, boolean fCLocked2, int fCol, boolean lRLocked, int lRow, boolean lCLocked2, int lCol)
  {
    // All eight values are written before reordering, so the row and column swaps each see the
    // final pair.
    firstRow = fRow;
    firstCol = (short) fCol;
    lastRow = lRow;
    lastCol = (short) lCol;
    rowStartLocked = fCLocked;
    rowEndLocked = lRLocked;
    colStartLocked = fCLocked2;
    colEndLocked = lCLocked2;
    swapRowsIfReversed();
    swapColsIfReversed();
  }
  
  @Override
  public final void setRefKindFromByte( byte ptgType)
  {
    // The kind is validated through setRefKind only on the first call, while it is still 0. On
    // every call the class bits are then set from ptgType: 96 or more gives A, 64 to 95 gives B,
    // anything lower gives C; for example 68 gives B.
    if ( refKind == 0) setRefKind( ptgType);
    if ( (ptgType-96) >= 0) setRefKindA();
    else if ( (ptgType-64) >= 0) setRefKindB();
    else setRefKindC();
  }
  
  @Override
  public final boolean isRefKindC()
  {
    // Only the 0x60 bits count: a kind of 0x44 has 0x40 there, so isRefKindB is true and the other
    // two are false.
    return ( refKind & 0x60) == 32;
  }
  
  @Override
  public final boolean isRefKindB()
  {
    return ( refKind & 0x60) == 64;
  }
  
  @Override
  public final boolean isRefKindA()
  {
    return ( refKind & 0x60) == 96;
  }
  
  @Override
  public final byte getRefKind()
  {
    return refKind;
  }
  
  @Override
  public final int getFirstRow()
  {
    return firstRow;
  }
  
  @Override
  public final int getLastRow()
  {
    return lastRow;
  }
  
  @Override
  public final int getFirstCol()
  {
    return firstCol;
  }
  
  @Override
  public final int getLastCol()
  {
    return lastCol;
  }
  
  public boolean isSingleCell()
  {
    // Subclasses that add sheets override this, which also changes the fallback that setRefKind
    // picks.
    return ( isSingleRow()) && ( isSingleCol());
  }
  
  public final boolean isSingleRow()
  {
    return firstRow == lastRow;
  }
  
  public final boolean isSingleCol()
  {
    return firstCol == lastCol;
  }
  
  public final void setFirstRowOnly( int fRow)
  {
    // Writes the row without reordering, unlike setFirstRow, so a caller can leave first past
    // last.
    firstRow = fRow;
  }
  
  public final void setLastRowOnly( int lRow)
  {
    lastRow = lRow;
  }
  
  public final void setFirstCol( int firstCol)
  {
    this.firstCol = (short) firstCol;
    swapColsIfReversed();
  }
  
  public final void setLastCol( int lastCol)
  {
    this.lastCol = (short) lastCol;
    swapColsIfReversed();
  }
  
  public final void setCols( int firstColumn, int lastColumn)
  {
    setColSpan( false, firstColumn, false, lastColumn);
  }
  
  public final void setColSpan( boolean firstColumnLocked, int firstColumn, boolean lastColumnLocked, int lastColumn)
  {
    this.firstCol = (short) firstColumn;
    this.lastCol =  (short) lastColumn;
    this.colStartLocked = firstColumnLocked;
    this.colEndLocked = lastColumnLocked;
    swapColsIfReversed();
  }
  
  public final void setAllLocked( boolean fnlBool)
  {
    rowStartLocked = fnlBool;
    rowEndLocked = fnlBool;
    colStartLocked = fnlBool;
    colEndLocked = fnlBool;
  }
  
  public final void setFirstColOnly( int firstCol)
  {
    this.firstCol = (short) firstCol;
  }
  
  public final void setLastColOnly( int lCol)
  {
    lastCol = (short) lCol;
  }
  
  public final void setSingleRow( int row)
  {
    firstRow = row;
    lastRow = row;
    rowStartLocked = false;
    rowEndLocked = false;
  }
  
  public final void setSingleCol( int col)
  {
    firstCol = (short) col;
    lastCol = (short) col;
    colStartLocked = false;
    colEndLocked = false;
  }
  
  @Override
  public final boolean isColStartFree()
  {
    return !colStartLocked;
  }
  
  @Override
  public final boolean isColEndFree()
  {
    return !colEndLocked;
  }

  public final boolean isEntireSheet( Bounds2 b)
  {
    return ( isEntireColumns( b)) && ( isEntireRows( b));
  }
  
  public final boolean isEntireColumns( Bounds2 b)
  {
    return ( firstRow == 0) && ( lastRow == b.getMaxRow());
  }
  
  public final boolean isEntireRows( Bounds2 b)
  {
    return ( firstCol == 0) && ( lastCol == b.getMaxColumn());
  }
  
  public final boolean containsPoint( int rowI, int colI)
  {
    return ( containsRow( rowI)) && ( containsCol( colI));
  }
  
  public final boolean containsRow( int row)
  {
    return ( firstRow <= row) && ( lastRow >= row);
  }
  
  public final boolean containsCol( int col)
  {
    return ( firstCol <= col) && ( lastCol >= col);
  }
  
  public final boolean containsRange( Range2 other)
  {
    // With ordered bounds, a rectangle lies inside this one when both its top-left and
    // bottom-right corners do.
    int otherTop= other.firstRow, otherLeft= other.firstCol;
    int otherBottom= other.lastRow, otherRight= other.lastCol;
    return ( containsPoint( otherTop, otherLeft)) &&  
           ( containsPoint( otherBottom, otherRight));
  }
  
  public final int getRowCount()
  {
    // Counts are inclusive: rows 2..5 give 4.
    return lastRow - firstRow + 1;
  }
  
  public final int getColCount()
  {
    return lastCol - firstCol + 1;
  }
  
  public final boolean overlaps( int fR, int fC, int lR, int lC)
  {
    // Both axes use inclusive interval tests; the row test is done first.
    boolean bFast = ( firstRow <= lR) && ( lastRow >= fR);
    return ( ( bFast) && ( firstCol <= lC) && ( lastCol >= fC));
  }
  
  public final boolean overlapsRange( Range2 other)
  {
    // When the ranges do not meet, intersectInto leaves the result reversed on some axis, and that
    // is what the return test detects.
    Range2 intersection = new Range2( 0, 0, 0, 0);
    intersection.intersectInto( this, other);
    return ( intersection.firstRow <= intersection.lastRow) && 
           ( intersection.firstCol <= intersection.lastCol);
  }
  
  public final boolean isSameRows( int fR, int lR)
  {
    return ( firstRow == fR) && ( lastRow == lR);
  }
  
  public final boolean isFirstCell( int row, int col)
  {
    return ( firstRow == row) && ( firstCol == col);
  }
  
  public final boolean hasSameCols( int first, int last)
  {
    return ( firstCol == first) && ( lastCol == last);
  }
  
  public Range2 copy()
  {
    // The constructor takes lock flags, so each is-free query is negated to carry the locks over.
    return new Range2( !isRowStartFree(), firstRow, !isColStartFree(), firstCol,
                       !isRowEndFree(), lastRow, !isColEndFree(), lastCol);
  }
  
  public final Range2 clipToSheetBounds( SheetData sheet)
  {
    Range2 retVal = null;
    // Returns the part of the range inside the sheet's rows, from getFirstRow to getLastRow,
    // keeping the columns, or null when they do not meet. With sheet rows 10..20, range 5..15
    // gives 10..15 with every bound locked.
    if ( firstRow < sheet.getFirstRow())
    {
      if (lastRow >= sheet.getFirstRow())
      {
        if ( ( sheet.getFirstRow() <= lastRow) && ( lastRow <= sheet.getLastRow()))
        {
          retVal = new Range2( true, sheet.getFirstRow(), true, firstCol, true, lastRow, 
                               true, lastCol);
        }
        else
        {
          retVal = new Range2( true, sheet.getFirstRow(), true, firstCol, true, sheet.getLastRow(), 
                               true, lastCol);
        }
      }
    }
    else if ( ( sheet.getFirstRow() <= firstRow) && ( firstRow <= sheet.getLastRow()))
    {
      if ( lastRow <= sheet.getLastRow())
      {
        // The range lies wholly inside the sheet's rows. A copy keeps the original locks, while
        // the clipped results lock every bound.
        retVal = copy(); 
      }
      else
      {
        retVal = new Range2( true, firstRow, true, firstCol, true, sheet.getLastRow(), 
                             true, lastCol);
      }
    }
    return retVal;
  }
  
  public final Range2 clipToSheetRows( SheetData sheet)
  {
    Range2 retVal = null;
    // Returns the part of the range above the sheet's first row, or null when the range starts at
    // or below that row. With sheet rows 10..20, range 5..15 gives 5..9, and range 5..8 is
    // returned whole as a copy.
    if ( firstRow < sheet.getFirstRow())
    {
      if ( lastRow < sheet.getFirstRow())
      {
        retVal = copy();
      }
      else
      {
        retVal = new Range2( true, firstRow, true, firstCol, true, ( sheet.getFirstRow() - 1), 
                             true, lastCol);
      }
    }
    return retVal;
  }
  
  public final Range2 subtractSheetRows( SheetData sheet)
  {
    Range2 retVal = null;
    // Returns the part below the sheet's last row, from getLastRow()+1 to lastRow. This happens
    // only when the range starts at or above that row and ends past it; with a last row of 20,
    // range 5..25 gives 21..25.
    if ( firstRow <= sheet.getLastRow())
    {
      if ( lastRow > sheet.getLastRow())
      {
        retVal = new Range2( true, sheet.getLastRow() + 1, true, firstCol, true, 
                             lastRow, true, lastCol);
      }
    }
    return retVal;
  }
  
  public final boolean isOutsideCell( Bounds2 cb)
  {
    // True when any bound is negative or beyond cb's maximum row or column, or when the bounds are
    // reversed.
    boolean retValue = getFirstRow() < 0 || cb.getMaxRow() < getFirstRow() || getLastRow() < 0 || cb.getMaxRow() < getLastRow()
                    || getFirstCol() < 0 || cb.getMaxColumn() < getFirstCol()
                    || getLastCol() < 0 || cb.getMaxColumn() < getLastCol(); 
    retValue = retValue || lastRow < firstRow ||  lastCol < firstCol;
    
    return retValue;
  }
  
  public final void expandToCell( Bounds2 cb)
  {
    // Clamps each bound into 0..max through the reordering setters.
    if ( firstRow < 0) setFirstRow( 0);
    if ( cb.getMaxRow() < lastRow) setLastRow( cb.getMaxRow());
    if ( firstCol < 0) setFirstCol( 0);
    if ( cb.getMaxColumn() < lastCol) setLastCol( cb.getMaxColumn());
  }
  
  public final void copyFrom( RangeRef otherRef)
  {
    // Copies the bounds and locks as given, with no reordering.
    firstRow = otherRef.getFirstRow();
    firstCol = (short) otherRef.getFirstCol();
    lastRow = otherRef.getLastRow();
    lastCol = (short) otherRef.getLastCol();
    rowStartLocked = ( !otherRef.isRowStartFree());
    rowEndLocked = ( !otherRef.isRowEndFree());
    colStartLocked = ( !otherRef.isColStartFree());
    colEndLocked = ( !otherRef.isColEndFree());
  }
  
  public final void intersectInto( Range2 range1, Range2 range2)
  {
    // Overwrites this range with the overlap of range1 and range2, taking the larger first and the
    // smaller last bound on each axis. A bound is locked only when both inputs lock it. When the
    // inputs do not meet, the result stays reversed, which overlapsRange tests.
    firstCol = (short) ( ( range1.firstCol <= range2.firstCol) ? range2.firstCol 
                                                              : range1.firstCol);
    colStartLocked = ( ( !range1.isColStartFree()) && 
                       ( !range2.isColStartFree()));
    lastCol = (short) ( ( range1.lastCol >= range2.lastCol) ? range2.lastCol 
                                                           : range1.lastCol);
    colEndLocked = ( ( !range1.isColEndFree()) && ( !range2.isColEndFree()));
    firstRow = ( ( range1.firstRow <= range2.firstRow) ? range2.firstRow 
                                                       : range1.firstRow);
    rowStartLocked = ( ( !range1.isRowStartFree()) && 
                       ( !range2.isRowStartFree()));
    lastRow = ( ( range1.lastRow >= range2.lastRow) ? range2.lastRow 
                                                    : range1.lastRow);
    rowEndLocked = ( ( !range1.isRowEndFree()) && 
                     ( !range2.isRowEndFree()));
  }
  
  public final void setBounds( int firstRow, int firstCol, int lastRow, int lastCol)
  {
    setAllBounds( false, firstRow, false, firstCol, false, lastRow, false, lastCol);
  }
  
  public final void extendBy( int newFirstRow, int newFirstCol)
  {
    // Moves the range so its top-left sits at the new position, keeping its size and locks. Rows
    // 3..5 (3 rows) moved to row 10 become 10..12.
    int newLastRow = getRowCount() + newFirstRow - 1, newLastCol = getColCount() + newFirstCol - 1;
    setAllBounds( !isRowStartFree(), newFirstRow, !isColStartFree(), newFirstCol, 
                  !isRowEndFree(), newLastRow, !isColEndFree(), newLastCol);
  }
  
  // only the rows move; the column delta is not applied
  public final void shiftRows( int rowDelta, int colDelta)
  {
    setBounds( firstRow + rowDelta, firstCol, lastRow + rowDelta, lastCol);
  }
  
  public AreaRef toCellRef( RefFactory rr)
  {
    // A single cell becomes a cell ref and anything larger becomes an area ref; rr builds both.
    return isSingleCell() ? rr.createCellRef( firstRow, firstCol) : 
                            rr.createAreaRef( firstRow, firstCol, lastRow, lastCol);
  }
  
  @Override
  public boolean equals( Object o)
  {
    boolean retValue = false;
    // Only the four bounds are compared; lock flags and ref kind do not matter.
    if ( o instanceof Range2)
    {
      Range2 other = (Range2) o;
      retValue = isSameRows( other.firstRow, other.lastRow)
              && hasSameCols( other.firstCol, other.lastCol);
    }
    return retValue;
  }
  
  public final void unionInto( Range2 other)
  {
    // Grows this range to the bounding box of both. Each setter reorders, but because min and max
    // are used the bounds end up in order.
    setFirstRow( Math.min( this.firstRow, other.firstRow));
    setFirstCol( Math.min( this.firstCol, other.firstCol));
    setLastRow( Math.max( this.lastRow, other.lastRow));
    setLastCol( Math.max( this.lastCol, other.lastCol));
  }
  
  public final ColumnSpan toCellRange()
  {
    // Only the column span is carried over.
    return new ColumnSpan( firstCol, lastCol);
  }
  
  @Override
  public Object clone()
  {
    return copy();
  }
  
  @Override
  public String toString()
  {
    return "[Range]" + RefFormatter.format( RefContext.INSTANCE, this, false, 0, 0);
  }
  
  @Override
  public final void setRefKindA()
  {
    // Replaces just the 0x60 class bits and keeps the rest. Starting from 0x44, this gives 0x64,
    // setRefKindB gives 0x44 and setRefKindC gives 0x24.
    refKind = (byte) ( ( refKind & ~0x60) | 0x60);
  }
  
  @Override
  public final void setRefKindB()
  {
    refKind = (byte) ( ( refKind & ~0x60) | 0x40);
  }
  
  @Override
  public final void setRefKindC()
  {
    refKind = (byte) ( ( refKind & ~0x60) | 0x20);
  }

  /** Whether the range reaches past the sheet's last row or column. */
  public final boolean needsAdjustment(SheetData sheet)
  {
    return lastRow > sheet.getMaxRow() || lastCol > sheet.getMaxColumn();
  }

  /** Cuts the range back to the sheet's last row and column. */
  public final void adjust(SheetData sheet)
  {
    // Only the last bounds change, and no reordering happens.
    lastRow = Math.min(lastRow, sheet.getMaxRow());
    lastCol = (short) Math.min(lastCol, sheet.getMaxColumn());
  }
}
