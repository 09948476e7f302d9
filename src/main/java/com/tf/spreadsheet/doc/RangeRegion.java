/*
 * Holds a list of Range2 tokens tied to one sheet index (-1 when there is none), plus its own
 * ref-kind byte whose 0x60 bits give class A, B or C. Setting a class updates the region's byte
 * and then every range in it, so the ranges follow the region. Both copy paths go through
 * getPlainTokens, which builds a new region from the resolved array with the same sheet index.
 */
package com.tf.spreadsheet.doc;

import java.util.Arrays;
import java.util.Iterator;

public class RangeRegion extends TokenArray implements com.tf.spreadsheet.doc.formula.RefKindToken
{
  /**
   * Created on the first call to sortedCopy and shared by all regions.
   */
  private static RangeComparator rangeComparator;
  public int sheetIndex;
  private byte typeFlags;
  
  public RangeRegion()
  {
    sheetIndex = -1;
  }
  
  public RangeRegion( int sheetIx)
  {
    sheetIndex =sheetIx;
  }
  
  public RangeRegion( int sheetIx, Range2[] tokens)
  {
    super( tokens);
    sheetIndex = sheetIx;
  }
  
  public RangeRegion( int sheetIx, Range2 singleRange)
  {
    this( sheetIx);
    // Empties the token list before the single range is added.
    reset();
    add( singleRange);
  }
  
  @Override
  public final void setRefKindA()
  {
    typeFlags = (byte) ( ( typeFlags & ~0x60) | 0x60);
    // Every range gets the same class, so a later query on any of them agrees with the region.
    for ( int i = 0; i < this.getRangeCount(); i++)
    {
      getRange(i).setRefKindA();
    }
  }
  
  @Override
  public final void setRefKindB()
  {
    typeFlags = (byte) ( ( typeFlags & ~0x60) | 0x40);
    for ( int i = 0; i < this.getRangeCount(); i++)
    {
      getRange(i).setRefKindB();
    }
  }
  
  @Override
  public final void setRefKindC()
  {
    typeFlags = (byte) ( ( typeFlags & ~0x60) | 0x20);
    for ( int i = 0; i < this.getRangeCount(); i++)
    {
      getRange(i).setRefKindC();
    }
  }
  
  @Override
  public final void setRefKindFromByte( byte ptgType)
  {
    // The first call, while the byte is 0, stores ptgType whole and leaves the ranges alone. Later
    // calls set the class on the region and all its ranges: 96 or more gives A, 64 to 95 gives B,
    // lower gives C.
    if ( typeFlags == 0) this.typeFlags = ptgType;
    else if ( (ptgType-96) >= 0) setRefKindA();
    else if ( (ptgType-64) >= 0) setRefKindB();
    else setRefKindC();
  }
  
  @Override
  public final boolean isRefKindC()
  {
    return ( typeFlags & 0x60) == 32;
  }
  
  @Override
  public final boolean isRefKindB()
  {
    return ( typeFlags & 0x60) == 64;
  }
  
  @Override
  public final boolean isRefKindA()
  {
    return ( typeFlags & 0x60) == 96;
  }
  
  @Override
  public final byte getRefKind()
  {
    return typeFlags;
  }
  
  public final int getRegionIndex( Workbook wb)
  {
    // Looks up the sheetTable entry for sheetIndex and returns its firstSheet.
    return this.sheetIndex < 0 ? -1 : wb.sheetTable.get( this.sheetIndex).firstSheet;
  }
  
  @Override
  public Object clone()
  {
    return getPlainTokens();
  }
  
  @Override
  public boolean equals( Object o)
  {
    if ( !( o instanceof RangeRegion)) return false;
    if ( ( (RangeRegion) o).sheetIndex != sheetIndex) return false;
    return super.equals( o);
  }
  
  @Override
  public TokenArray copy()
  {
    return getPlainTokens();
  }
  
  public RangeRegion getPlainTokens()
  {
    // The new region gets the same sheet index, but its ref-kind byte starts at 0.
    Range2[] newList = toResolvedArray();
    return new RangeRegion( this.sheetIndex, newList);
  }
  
  public final RangeRegion sortedCopy()
  {
    RangeRegion ret = new RangeRegion();
    this.copyTo( ret);
    Range2[] rgnRanges = ret.toArray();
    // RangeComparator sorts by column count, then by row count, smallest first.
    if ( rangeComparator == null) rangeComparator = new RangeComparator();
    Arrays.sort( rgnRanges, rangeComparator);
    return ret;
  }
  
  @Override
  public String toString()
  {
    String retValue =  "CVRegion::, Sheet=" + sheetIndex +
	                "ItemCount=" + getRangeCount() + "\n";
    Iterator iterator = tokens.iterator();
    while ( iterator.hasNext())
    {
      retValue+= ( (Range2) iterator.next()).toString() + "\n";
    }
    return retValue;
  }
  
  private static RangeRowComparator firstComparator = null;
  private static RangeColumnComparator secondComparator = null;
  private static RangePositionComparator thirdComparator = null;
}
