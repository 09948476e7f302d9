package com.tf.spreadsheet.doc;

/***
 * largest column and row index of a sheet.
 */
public final class SheetBounds implements Bounds2
{

   /**
    * Holds no state, so one shared instance serves every caller.
    */
   public static final SheetBounds INSTANCE = new SheetBounds();

   private SheetBounds()
   {
      super();
   }
   
   
   @Override
   public final short getMaxColumn() {
      // Both limits are zero-based: 16383 means 16384 columns, and 1048575 means 1048576 rows.
      return 16383;
   }


   @Override
   public final int getMaxRow() {
      return 1048575;
   }

}
