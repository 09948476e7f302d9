/*
 * Blank cell value that carries only a format index and reports isBlank, empty chars and type code
 * 0.
 */
package com.tf.spreadsheet.doc;

/***
 * purpose : blank cell value
 */
public final class BlankValue extends AbstractValue
{
   private BlankValue(BlankValue other)
   {
      super(other);
   }

   public BlankValue(Workbook book, short formatIndex)   
   {
      super(book, formatIndex);
   }
   
   
   
   @Override
   public final CellValue update(Workbook book, int clear, short formatIndex, boolean listener)
   {
      clearIfFlagged(book, clear);
      // Unlike the base update, a blank always goes through resetFormat whatever bit 0x1 says, so
      // it returns either null or a new BlankValue, never itself.
      return this.resetFormat(book, formatIndex,listener);
   }



   @Override
    public final Object clone()
   {
        return new BlankValue(this);
   }
    


   @Override
   public final char[] getChars(Workbook book)
   {
       return new char[0];
   }
   

   
   

    @Override
    public final short getTypeCode()
    {
        return 0;
    }



    @Override
    public final boolean isBlank() {
        return true;
    }



}
