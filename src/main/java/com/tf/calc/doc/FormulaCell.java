/*
 * Holds a formula's bytes and its cached result as a 64-bit pattern in bits. Numbers are stored as
 * double bits; booleans and errors are stored as tagged patterns whose top 16 bits are set. recalc
 * evaluates the formula through the book's parser, and assign reduces whatever comes back (arrays,
 * ranges, error tokens, scalars) to one value. Runs and the always-calc flag live in a
 * CellAttributes created on first write. The position is the sheet plus index as row and flags as
 * column, and equals, compareTo and toString rely on it. Several CellFormat methods map onto other
 * fields: parent, dirty and a separate alwaysCalc field.
 */
package com.tf.calc.doc;

import com.tf.base.TFLog;
import com.tf.calc.doc.formula.FormulaChecks;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ArrayFormula;
import com.tf.spreadsheet.doc.AbstractValue;
import com.tf.spreadsheet.doc.CellRun;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.PackedValue;
import com.tf.spreadsheet.doc.Printable;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.Run;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.SheetRange;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.formula.FormulaErrorCodes;
import com.tf.spreadsheet.doc.formula.FormulaToken;
import com.tf.spreadsheet.doc.formula.LabelFormulaException;
import com.tf.spreadsheet.doc.formula.SpacerToken;
import com.tf.spreadsheet.doc.util.NumberUtils;

/**
 * A formula cell: keeps the formula bytes, the cached result and
 * its position in a sheet.
 */
public final class FormulaCell extends PackedValue implements CellFormat {
   /** Shared marker parent, checked by isLocked(). */
   public static final FormulaCell ROOT = new FormulaCell();

   /**
    * Written only by setHidden and read by isHidden; isAlwaysCalc reports attributes.alwaysCalc
    * instead.
    */
   private boolean alwaysCalc = false;
   /**
    * Null until setAlwaysCalc or setRuns runs; the getters then report no runs and false.
    */
   private CellAttributes attributes;

   /**
    * Set by copyFrom and returned by duplicate; isProtected is true while it is non-null, and
    * isLocked is true only while it is ROOT.
    */
   private CellFormat parent;
   /**
    * Set by setLocked and reported by isSelected.
    */
   private boolean dirty;
   private CalcSheet2 sheet;

   /**
    * Bit 0x01 is written by setProtected and setHidden. Bit 0x08 is read by
    * isRecalcNeeded.
    */
   private  byte flags2;
   
   /**
    * Used only to build ROOT.
    */
   private FormulaCell(){
   }
   
   /**
    * FormulaCell - 복사 생성자
    */
   private FormulaCell(FormulaCell source) {
      // Only sheet, flags2, bits and text are set here, so the copy starts with no parent, no
      // attributes, dirty false and the alwaysCalc field false.
      super(source);
      
      this.sheet = source.sheet;
      
      this.flags2 = source.flags2;
      this.bits = source.bits;
      this.text = source.text;
   }

   /**
    * @param index        행인덱스
    * @param flags        열인덱스
    */
   public FormulaCell(Workbook document, int sheetIndex, int index,
                      int flags, byte[] expr, long result, byte flags2, short attributes) {

      super(document, expr, result, attributes);
      this.flags2 = flags2;
      
      // The sheet must be a CalcSheet2, or the cast throws ClassCastException.
      setLocation((CalcSheet2)document.getSheet(sheetIndex), index, flags);
   }
   
   /**
    * @param index        행인덱스
    * @param flags        열인덱스
    */
   public FormulaCell(Workbook document, int sheetIndex, int index,
                      int flags, byte[] expr, String result, byte flags2, short attributes) {

      super(document, expr, result, attributes);
      this.flags2 = flags2;

      setLocation((CalcSheet2)document.getSheet(sheetIndex), index, flags);
   }

   /**
    *  위치정보 설정
    */
   private void setLocation(CalcSheet2 parentSheet, int index, int flags){
      this.sheet = parentSheet;

      this.index = index;
      this.flags  = (short)flags;
   }

   /**
    *  NumericValue 값 설정
    */
   private void setNumericValue(Workbook book, final double value) {
      // The value is normalized, then rounded to what the cell's format displays when the book
      // calculates with display precision.
      final double actual = NumberUtils.normalize(value);

      final double stored = (book.getCalcState().usesDisplayPrecision())
         ? NumberUtils.roundToDisplay(book, actual, getFormatIndex())
         : actual;

      bits = Double.doubleToLongBits(stored);
   }

   private void setValueFrom(Workbook book, final CellValue value) {
      // represent the value of the other cell

      if (value.isNumber()) {
         setNumericValue(book, value.getNumber());
      } else {
         if (value.isText()) {
            // Text cells contribute their display text.
            setText(value.getDisplayText(book, true));
         } else {
            if (value.isBoolean()) {
               setBooleanValue(value.getBooleanValue());
            } else {
               if (value.isErrorCode()) {
                  setErrorCode(value.getErrorCode());
               } else {
                  // as a last resort, set the value to numeric 0
                  setNumericValue(book, 0.0);
               }
            }
         }
      }
   }

  /**
   * Returns true if any cell run resolves to different values in the given context.
   */
  public static final boolean hasDifferentValues(Run[] _runs, final Printable _context) {

    // Returns true at the first CellRun whose old and new values for the context are different
    // objects; a null array, or runs that are not CellRuns, give false.
    boolean diff = false;
    if (_runs != null) {
      for(int i=0; i < _runs.length; i++){
        Run run = _runs[i];

        if (run instanceof CellRun) {
          CellRun crun = (CellRun) run;
          if (crun.getOldValue(_context) != crun.getNewValue(_context)) {
            return true;
          }
        }
      }
    }

    return diff;
  }

    private void setBooleanValue(final boolean value) {
        // non-numeric result marker; bit 16 set means TRUE
        bits = 0xFFFF000000000001L;
        if( value == true ){
            bits |= 0x10000L;
        }
    }

    @Override
    public final CellValue update(Workbook document, int index, final short flags,
                          boolean markDirty) {
      // A cell holding formula bytes is first removed from the sheet's calc engine formula list,
      // then updated by the superclass.
      if (getBytes() != null) {
         sheet.getCalcEngineFormula().remove(this);
      }
      
      return super.update(document, index, flags, markDirty);
    }

  @Override
  public final String getText(Workbook document) {

    int index = getIndex();
    int flags = getFlags();

    CVSheet cvSheet = (CVSheet)document.getSheet(sheet.getSheetIndex());
    
    String formula = null;
    
    // 100: plain formula, 102: array formula
    int tokenConstant = 100;
    byte[] code = getBytes();

    // An annotation at this cell's position supplies array formula bytes, which are unparsed with
    // token 102 and wrapped in braces.
    ArrayFormula sf = cvSheet.getAnnotations().getAt(index, flags);

    if (sf != null) {
      code = sf.formula;
      tokenConstant = 102;
    }

    if (code != null) {
      try {
        formula = ((CalcDocument)document).getFormulaEngine().getUnparser().unparse( (byte) tokenConstant, code,
                                   sheet.getSheetIndex(), index, flags);
        if ((formula != null) && (tokenConstant == 102)) {
          formula = "{" + formula + "}";
        }
      } catch (Exception ex) {
        // If unparsing throws, the superclass text is used instead.
        formula = super.getText(document);
      }
    } else {
      /* #ERROR */
      formula = new String(FormulaErrorCodes.getErrorChars(getErrorCode()));
    }
    
    return formula;
  }
  
  protected final void setErrorCode(final byte errorCode) {
    // The error code is shifted into bits 16 and up. Example: code 23 gives 0xFFFF000000170002.
    bits = 0xFFFF000000000002L | errorCode << 16;
  }

  public final void setRow(final int row) {
    index = row;
  }

  @Override
  public final void copyFrom(final CellFormat owner) {
    this.parent = owner;
  }

  public final void setSheet(CalcSheet2 sheet) {
    this.sheet = sheet;
  }
  
  @Override
  public final void recalc(CVBook document) {
      int index = getIndex();
      int flags = getFlags();
      
      // Nothing happens when the book no longer has this sheet. Trivial formulas keep their cached
      // result, and a LabelFormulaException leaves the previous result in place.
      if (document.getSheetAt(this.sheet.getSheetIndex()) != null) {
        byte[] formulaSrc = getBytes();
        boolean trivial = FormulaChecks.isTrivialFormula(formulaSrc);
        if(!trivial){
            
            try {
              this.assign(document, document.getFormulaEngine().getParser().evaluate(100,
                                                 null, 
                                                 formulaSrc,
                                                 this.sheet.getSheetIndex(), index, flags));
  
            } catch (LabelFormulaException ex) {
            }
        }      
      }  
  }

  @Override
  public final void assign(Workbook document, Object value) {
    // A null value or a FormulaToken stores numeric 0, as the final else shows.
    if (value != null && !(value instanceof FormulaToken)) {
      Object resolved;
      if (value instanceof AbstractValue) {
        // first off, get the true value
        resolved = ((AbstractValue) value).getValue(document);
      } else {
        resolved = value;
      }
      if (resolved instanceof Object[][]) {
        // an array: take the top left item
        assign(document, ((Object[][]) resolved)[0][0]);
      } else if (resolved instanceof double[][]) {
        setNumericValue(document, ((double[][]) resolved)[0][0]);
      } else if (resolved instanceof SpacerToken) {
        try {
          setErrorCode(((SpacerToken) resolved).getTypeByte());
        } catch (Exception ex) {
        }
      } else if (resolved instanceof Range2) {
        // first of all, figure out in which sheet are we working
        Range2 range = (Range2) resolved;
        int sheet;
        if (range instanceof SheetRange) {
          SheetRange sr = (SheetRange) range;
          // A range over several sheets, or with fromSheet 65535, becomes error 23.
          if (sr.fromSheet != sr.toSheet || sr.fromSheet == 65535) {
            // can't deal with ranges of multiple sheets
            setErrorCode((byte) 23);
            return;
          }
          sheet = sr.fromSheet;
        } else {
          sheet = this.sheet.getSheetIndex();
        }
        SheetData sd = document.getSheet(sheet);
        if (sd != null) {
          // A single cell is read directly. A one-row range covering this cell's column is read at
          // that column, and a one-column range covering this cell's row is read at that row.
          // Anything else is error 15. Example: a cell at row 4, column 2, with a range of row 0,
          // columns 0 to 5, reads row 0, column 2. An empty target gives 0, and a missing sheet
          // leaves the result unchanged.
          if (range.isSingleCell()) {
            CellValue cv = sd.getCell(range.firstRow, range.firstCol);
            if (cv == null) {
              setNumericValue(document, 0.0);
            } else {
              setValueFrom(document, cv);
            }
          } else if (range.containsCol(getFlags()) && range.isSingleRow()) {
            CellValue cv
                = document.getSheet(sheet).getCell
                (range.firstRow, getFlags());
            if (cv == null) {
              setNumericValue(document, 0.0);
            } else {
              setValueFrom(document, cv);
            }
          } else if (range.containsRow(getIndex()) && range.isSingleCol()) {
            CellValue cv
                = document.getSheet(sheet).getCell
                (getIndex(), range.firstCol);
            if (cv == null) {
              setNumericValue(document, 0.0);
            } else {
              setValueFrom(document, cv);
            }
          } else {
            setErrorCode((byte) 15);
          }
        }
      } else if (resolved instanceof RangeRegion) {
        setErrorCode((byte) 15);
      } else if (resolved instanceof String) {
        setText((String) resolved);
      } else if (resolved instanceof Double) {
        setNumericValue(document, ((Double) resolved).doubleValue());
      } else if (resolved instanceof Boolean) {
        setBooleanValue(((Boolean) resolved).booleanValue());
      } else if (resolved == null) {
        setNumericValue(document, 0.0);
      }
    } else {
      setNumericValue(document, 0.0);
    }
  }

    @Override
    public final void setAlwaysCalc(final boolean r){
        if (attributes == null) {
            attributes = new CellAttributes();
        }
        attributes.alwaysCalc = r;
    }


    /**
     * Stores a copy of the array, so later changes to the caller's array do not reach the cell;
     * null clears the formula.
     */
    public final void setCode(final byte[] code) {
        if (code != null) {
          bytes = new byte[code.length];
          System.arraycopy(code,0,bytes,0,code.length);
        } else {
          bytes = null;
        }
    }

    @Override
    public final void setRuns(Run[] x) {

        if (attributes == null) {
            attributes = new CellAttributes();
        }
        attributes.runs = x;
    }
  
  public final boolean referencesChanged(final Printable _context) {

    // Without attributes there are no runs, so nothing counts as changed.
    return (attributes != null)
        ? hasDifferentValues(attributes.runs, _context) : false;
  }

  @Override
  public final Run[] getRuns() {
    return attributes != null ? attributes.runs : null;
  }

  @Override
  public final int getSheetIndex() {
    return sheet.getSheetIndex();
  }

    public final void setCol(final int col){
        flags = (short)col;
    }

    @Override
    public final void setHidden(final boolean r){
      // Sets the alwaysCalc field read by isHidden, and also sets or clears bit 0x01 of flags2
      // through setProtected.
      alwaysCalc = r;

      setProtected(r);
    }

    @Override
    public final boolean isAlwaysCalc(){
      return  (attributes != null) ? attributes.alwaysCalc : false;
    }

    @Override
    public final void setLocked(final boolean r){
        this.dirty = r;
    }

    /**
     * 클론 
     */
    @Override
    public final Object clone() {
        return new FormulaCell(this);
    }


  /**
   * Orders formula cells by sheet, row and column; anything else
   * compares as greater.
   */
  @Override
  public final int compareTo(final Object o2) {
    // Compares sheet index, then row, then column. Example: same sheet, this row 5 against row 3,
    // gives 1; equal position gives 0.
    int diff = -1;
    if (o2 instanceof FormulaCell) {
      FormulaCell f2 = (FormulaCell) o2;
      if (f2.sheet.getSheetIndex() <= sheet.getSheetIndex()) {
        if (f2.sheet.getSheetIndex() < sheet.getSheetIndex()) {
          diff = 1;
        } else if (f2.getIndex() <= getIndex()) {
          if (f2.getIndex() < getIndex()) {
            diff = 1;
          } else if (f2.getFlags() <= getFlags()) {
            diff = f2.getFlags() < getFlags() ? 1 : 0;
          }
        }
      }
    }
    return diff;
  }


    @Override
    public final void setProtected(final boolean r) {
        if(r){
            // The debug lines only log; the flag update is the bit change below.
            TFLog.debug(TFLog.Category.CALC,"FormulaCell.setAlwaysCalc() :: "+this.toString());
        }

        if(r){
            flags2 = (byte)(flags2 | 0x01);
        }else{
            flags2 = (byte)(flags2 & 0xFE);
        }

        if(this.isEmpty()){
            TFLog.debug(TFLog.Category.CALC,"FormulaCell.FormulaCell() :: "+this.toString());
        }
    }

  @Override
  public final boolean isProtected() {
      return (this.parent != null);
  }

  @Override
  public final boolean isHidden() {
      return this.alwaysCalc;
  }

  @Override
  public final boolean equals(Object b) {
    // Equal only when both cells use the same sheet object and have the same row and column; the
    // formula and the value are ignored.
    boolean diff = false;
    if (b instanceof FormulaCell) {
      FormulaCell fc = (FormulaCell) b;
      if (this.sheet == fc.sheet && this.getIndex() == fc.getIndex() &&
          this.getFlags() == fc.getFlags()) {
        diff = true;
      }
    }

    return diff;
  }

  @Override
  public final boolean isLocked() {
    return (parent == ROOT);
  }

  @Override
  public final boolean isSelected() {
    return dirty;
  }

  @Override
  public final CellFormat duplicate() {
    return parent;
  }

  @Override
  public final byte getKind() {
    return 0;
  }

    @Override
    public final boolean isPrimary(){
        return true;
    }

  @Override
  public final boolean isEmpty() {
    // A formula cell always holds a value; the bit that setProtected writes is read by getFlags2.
    return false;
  }

  public final boolean isRecalcNeeded() {
    return (flags2 & 0x08) == 8;
  }

    public final byte getFlags2() {
        return flags2;
    }

  @Override
  public final String toString() {
    Workbook book = sheet.getBook();
    int index = getIndex();
    int flags = getFlags();
    // Yields the sheet's text followed by a one-cell Range2 for this cell.
    return book.getSheet(this.sheet.getSheetIndex()).toString() + " " +
        new Range2(index, flags, index, flags).toString();
  }
}
