/*
 * Base for cell values: it keeps only a cell style index in formatIndex and gives neutral answers
 * (false for every type test, 0 or -1 for numbers, null from getValue, empty or shared-string
 * text) that subclasses override for their own kind. Each set...Value method here only stores the
 * new format index, so a subclass that holds data overrides it and stores the index itself, as
 * NumberValue does with setFormatIndex. update runs clearIfFlagged before resetFormat, so an index
 * cleared by bit 0x2 is already 0 when resetFormat compares it with the requested format.
 */
package com.tf.spreadsheet.doc;

/***
 * purpose : 여러 형태의 Value들의 base class
 *           절대 instance가 될 수 없다.
 */
public abstract class AbstractValue implements CellValue, Cloneable
{
   protected short formatIndex;
   


   /**
    * Copy constructor used by subclass clone methods; only the format index is carried over.
    */
   protected AbstractValue(AbstractValue abstractvalue) {
      formatIndex = abstractvalue.formatIndex;
   }


   protected AbstractValue(short formatIndex)
   {
      this.formatIndex = formatIndex;
   }


   /**
    * The workbook is not used here; only the format index is stored.
    */
   public AbstractValue(Workbook book, short formatIndex)
   {
      this.formatIndex = formatIndex;
   }

   
   
   public AbstractValue()
   {
   }

   /**
    * bit 0x2 of clear resets the format index to 0,
    * bit 0x1 turns the value into a blank value (or null, see resetFormat).
    */
   @Override
   public CellValue update(Workbook book, int clear, short formatIndex, boolean listener)
   {
      clearIfFlagged(book, clear);
        // Example: formatIndex 5, clear 3, format 0, listener false: bit 0x2 first sets
        // formatIndex to 0, then resetFormat sees 0 equal to 0 and returns null. With clear 0 the
        // value itself comes back unchanged.
        return (clear & 1) == 1 ? resetFormat(book, formatIndex,listener) : this;      
   }
   
   /***
    * returns null when the format is unchanged and listener is false,
    * else a blank value with the current format.
    */
   protected final CellValue resetFormat(Workbook book, short format, boolean listener)
   {
      // The new blank keeps this value's formatIndex, not the format argument, which only decides
      // whether a blank is made. Example: formatIndex 5 and format 0 give a BlankValue with index
      // 5.
      if(formatIndex != format || listener) {
         return new BlankValue(book, formatIndex);
      } else {
         return null;
      }
   }
   
   
   @Override
    public String getText(Workbook book)
    {
      return "";
   }
   
   @Override
    public String getDisplayText(Workbook book, boolean b)
    {
      // Looks up entry -1 of the shared string table rather than returning a literal;
      // getFormulaText does the same.
      return book.sharedStrings.getString(-1);
   }

   @Override
    public void setByteValue(Workbook book, byte bytevalue, short index)
    {
      this.formatIndex = index;
   }

   @Override
    public void setDoubleValue(Workbook book, double doublevalu, short index)
    {
      this.formatIndex = index;
   }


   protected final void clearIfFlagged(Workbook bk, int val)
   {
      if((val & 2) == 2)
         formatIndex = 0;
   }


   @Override
    public void setIntValue(Workbook book, int intvalue, short index)
    {
      this.formatIndex = index;
   }


   @Override
    public void setRefValue(Workbook book, ObjectRef ref, short s)
    {
      this.formatIndex = s;
   }


   public final void setFormatIndex(Workbook bk, short val)
   {
    this.formatIndex = val;
   }

   @Override
    public void setBooleanValue(Workbook book, boolean booleanvalue, short index)
    {
      this.formatIndex = index;
   }


   @Override
    public void setBytesValue(Workbook book, byte abyte0[], long sst_index, short index)
    {
      this.formatIndex = index;
   }


   @Override
    public void setStringBytesValue(Workbook book, byte abyte0[], String s, short index)
    {
      this.formatIndex = index;
   }

   @Override
    public final void setIndex(short index) {
    this.formatIndex = index;
   }

   
   @Override
    public abstract Object clone();
   


   @Override
    public Object getValue(Workbook book)
    {
      return null;
   }


   @Override
    public String getFormulaText(Workbook book)
    {
      return book.sharedStrings.getString(-1);
   }


   
   /**
    * number format index of the cell style at formatIndex.
    */
   protected final short resolveFormat(Workbook book)
   {
      // formatIndex picks a cell style from the workbook's style set, and that style names the
      // number format that NumberValue.getChars uses to render its number.
      com.tf.spreadsheet.doc.format.CellFormat blankcontentstyle = book.styleSet.get(formatIndex);
      return blankcontentstyle.numberFormatIndex;
   }


   @Override
    public final short getFormatIndex()
   {
      return formatIndex;
   }


   @Override
    public boolean isEmptyString()
   {
      return false;
   }


   @Override
   public boolean isBlank()
   {
      return false;
   }


   @Override
   public boolean isText()
   {
      return false;
   }


   @Override
   public boolean isNumber()
   {
      return false;
   }


   
   @Override
   public boolean isBoolean()
   {
      return false;
   }

   @Override
   public boolean isErrorCode()
   {
      return false;
   }


   @Override
   public boolean isFormula()
   {
      return false;
   }


   

   @Override
   public double getNumber()
   {
      return 0;
   }

   
   @Override
   public int getInt()
   {
      // -1 is the default for values that carry no int, and getErrorCode uses the same default.
      return -1;
   }

   @Override
   public byte getErrorCode()
   {
      return -1;
   }

   @Override
   public boolean getBooleanValue()
   {
      return false;
   }
}
