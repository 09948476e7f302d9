package com.tf.spreadsheet.doc;

/***
 * purpose : 빈 string
 * 
 */
final class EmptyStringValue extends AbstractValue
{
   /**
    * This array has zero length, so handing the same one to every caller exposes nothing that
    * could be changed.
    */
   private char chars[] = new char[0];




    @Override
    public final String getFormulaText(Workbook workbook)
   {
      return "";
   }

   /**
    * the given format index is not used; the format index is always 0.
    */
   EmptyStringValue(short formatIndex)   {
      super((short) 0);
   }

   /**
    * shared instance, not copied.
    */
    @Override
    public final Object clone()
   {
        return this;
   }   
    


    @Override
    public final char[] getChars(Workbook bk)
   {
       return chars;
   }
   
    @Override
    public final short getTypeCode()
   {
      return -1;
   }

     @Override
     public final boolean isEmptyString()
    {
       return true;
    }

}
