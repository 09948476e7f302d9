/*
 * Cell value holding a double; it is rendered as text by following its format index to a number
 * format pattern and formatting the number with the workbook's date system.
 */
package com.tf.spreadsheet.doc;

/***
 * puprose: strictly double type number value.
 * 
 */
public final class NumberValue extends ValueBase
{
   private double number;




   public NumberValue(Workbook book, double number, short formatIndex)
   {
      super(book, formatIndex);
      this.number = number;
   }

   private NumberValue(NumberValue other) {
      super(other);
      this.number = other.number;
   }
   
   @Override
   public final void setDoubleValue(Workbook book, double value, short formatIndex)
   {
    super.setFormatIndex(book, formatIndex);
      this.number = value;
   }


    @Override
    public final Object getValue(Workbook book)
   {
      return new Double(number);
   }

    @Override
    public final Object clone()
   {
      return new NumberValue(this);
   }

    @Override
    public final char[] getChars(Workbook book)
   {
      // Path: formatIndex to cell style, style to number format index, index to pattern; the date
      // system is passed so date patterns follow the workbook's setting.
      return book.formatTable.format(
            book.numberFormats.getFormat(resolveFormat(book)).pattern,
            number, book.getCalcState().getDateSystem());
   }

    @Override
    public final short getTypeCode()
   {
      return 33;
   }
   
   
    @Override
    public final double getNumber()
   {
      return number;
   }
}
