/*
 * A spreadsheet cell value that holds an error as a byte code, with the format index kept by
 * AbstractValue. Its text, characters and object value are each looked up from the code in
 * FormulaErrorCodes, so only the code is stored. Cloning goes through the private copy
 * constructor, which copies the code.
 */
package com.tf.spreadsheet.doc;

/***
 * purpose : error value
 */
public final class ErrorValue extends AbstractValue
{
   /**
    * Not final, because setByteValue overwrites it in place.
    */
   private byte code;


   
   
   public ErrorValue(Workbook book, byte code, short formatIndex)
   {
      super(book, formatIndex);
      this.code = code;
   }

   
   
   
   private ErrorValue(ErrorValue other) {
      super(other);
      
      this.code = other.code;
      
   }




   /**
     * 에러코드의 string값을 return
    */
    @Override
    public final String getText(Workbook book) {
        // Builds a new String on each call from the code's character form.
        return new String(com.tf.spreadsheet.doc.formula.FormulaErrorCodes.getErrorChars(code));
    }



   @Override
   public final void setByteValue(Workbook book, byte b, short formatIndex)
   {
    // Replaces both the format index and the error code.
    super.setFormatIndex(book, formatIndex);
      this.code = b;
   }

    @Override
    public final Object getValue(Workbook book)
   {
        return com.tf.spreadsheet.doc.formula.FormulaErrorCodes.getErrorValue(this.code);
   }

    @Override
    public final Object clone()
   {
      return new ErrorValue(this);
   }

    @Override
    public final char[] getChars(Workbook book)
   {
       return com.tf.spreadsheet.doc.formula.FormulaErrorCodes.getErrorChars(this.code);
   }

    @Override
    public final short getTypeCode()
   {
      // Type code 4 goes with isErrorCode returning true and getErrorCode returning the stored
      // code.
      return 4;
   }




   
    @Override
    public final boolean isErrorCode() {
        return true;
    }
      
    @Override
    public final byte getErrorCode() {
        return code;
    }

}
