/*
 * Turns each definedName element into a workbook name. start records the name, its sheet scope and
 * its hidden flag, and resets the formula buffer to "=". characters appends the element text. end
 * compiles that text into formula tokens, creates the name through the importer, registers it with
 * the formula engine, and then resets the per-name fields so one instance can handle consecutive
 * elements.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.DatabaseName;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.formula.FormulaException;
import com.tf.spreadsheet.doc.formula.SimpleFormulaParser;
import com.tf.spreadsheet.doc.formula.FormulaGenerator;

import org.xml.sax.Attributes;

/*
 * Defined Names Part.
 */
class CVWorkbookImporter$DefinedName extends TagAction
{
  SimpleFormulaParser simpleFormulaParser = null;
  StringBuilder strFormula;
  Range2 range = new Range2();
  RangeRegion region = null;
  String nameStr = null;
  String area = null;
  int sheetIndex = 0;
  boolean isGlobal = true;
  boolean isHidden = false;
  byte[] formula = null;
  
  /**
   * Compiles the formula text relative to the name's sheet index, so a local name resolves against
   * its own sheet; a null from the generator is passed through unchanged.
   */
  private byte[] parseFormula(String str)
  {
    FormulaGenerator formulaGenerator = this.importer.getFormulaGenerator();
    byte[] tokens = formulaGenerator.generate(str, this.sheetIndex, 0, 0, formulaGenerator.context, false, (byte) 105);
    
    if (tokens != null) {
      return tokens;
    }
    return null;
  }
  

  private String getBuiltInName(String str)
  {
    return this.builtIn.getValue(str);
  }
  
  final CVWorkbookImporter importer;
  CVWorkbookImporter$DefinedName(CVWorkbookImporter importer)
  {
    this.importer = importer;
    
  }
  public void start(String name, Attributes attr)
  {
    this.nameStr = attr.getValue("name");
    this.nameStr = getBuiltInName(this.nameStr);
    // The buffer is kept across elements; deleting from index 1 keeps the leading "=" and drops
    // the previous name's text, e.g. "=Sheet1!$A$1" becomes "=".
    if (this.strFormula == null) {
      this.strFormula = new StringBuilder("=");
    } else {
      this.strFormula.delete(1, this.strFormula.length());
    }
    String strIndex = attr.getValue("localSheetId");
    if (strIndex != null)
    {
      // localSheetId marks a sheet-scoped name; without it the name stays global with sheet index
      // 0, as restored by end.
      this.sheetIndex = Integer.parseInt(strIndex);
      this.isGlobal = false;
    }
    String hidden = attr.getValue("hidden");
    if (hidden != null) {
      if (hidden.equals("1")) {
        this.isHidden = true;
      }
    }
  }
  
  public void end(String name)
  {
    if (this.strFormula.length() > 0) {
      try
      {
        this.formula = parseFormula(this.strFormula.toString());
      }
      catch (FormulaException e)
      {
        TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
      }
    }
    DatabaseName definedName = this.importer.createName(this.nameStr, this.formula, this.sheetIndex, this.isGlobal, this.isHidden);
    this.importer.book.getFormulaEngine().addName(definedName);
    
    this.range = new Range2();
    this.region = null;
    this.nameStr = null;
    this.area = null;
    this.sheetIndex = 0;
    this.isGlobal = true;
    this.isHidden = false;
    this.formula = null;
  }
  
  public void characters(char[] chars, int start, int length)
  {
    this.strFormula.append(chars, start, length);
  }
  
  CVWorkbookImporter$DefinedName$BuiltInName builtIn = new CVWorkbookImporter$DefinedName$BuiltInName(this);
}
