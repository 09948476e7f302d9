/*
 * Orders Range2 objects by column count, then by row count, smallest first. A range with 2 columns
 * sorts before one with 3, whatever their rows.
 */
package com.tf.spreadsheet.doc;

import java.util.Comparator;

final class RangeComparator implements Comparator
{
  @Override
  public final int compare( Object o1, Object o2)
  {
    int returnValue = 1;
    Range2 r1 = (Range2) o1;
    Range2 r2 = (Range2) o2;
    if ( r1.getColCount() <= r2.getColCount())
    {
      if ( r1.getColCount() == r2.getColCount())
      {
        if ( r1.getRowCount() <= r2.getRowCount())
        {
          if ( r1.getRowCount() < r2.getRowCount())
          {
            returnValue = -1;
          }
          else
          {
        	  returnValue = 0;
          }
        }
      }
      else returnValue = -1;
    } 
    return returnValue;
  }
}
