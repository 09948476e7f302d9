/*
 * Copies the calcPr element's attributes into the workbook's calc state when the tag starts; end
 * does nothing. Each attribute is applied only when present, so an absent attribute leaves the
 * existing setting alone. The exception is calcOnSave, whose absence forces it on.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

class CVWorkbookImporter$CalcPr
    extends TagAction
{
  public void start(String name, Attributes attr)
  {
    String fullPrec = attr.getValue("fullPrecision");
    if (fullPrec != null)
    {
      // Only the value "0" turns precision-as-displayed on; any other value, such as "1", turns it
      // off.
      boolean precisionAsDisplayed = fullPrec.equals("0");
      this.importer.book.getCalcState().setPrecisionAsDisplayed(precisionAsDisplayed);
    }
    String iterate = attr.getValue("iterate");
    if (iterate != null)
    {
      boolean bIterate = XlsxReadUtil.isTrue(iterate);
      this.importer.book.getCalcState().setIteration(bIterate);
    }
    String calcMode = attr.getValue("calcMode");
    // "manual" maps to 0, "autoNoTable" maps to 2, and any other value, such as "auto", maps to 1;
    // without the attribute the mode is not touched.
    if ((calcMode != null) && (calcMode.equals("manual")))
    {
      this.importer.book.getCalcState().setCalcMode((byte) 0);
    }
    else if ((calcMode != null) && (calcMode.equals("autoNoTable")))
    {
      this.importer.book.getCalcState().setCalcMode((byte) 2);
    }
    else if (calcMode != null)
    {
      this.importer.book.getCalcState().setCalcMode((byte) 1);
    }
    String iterateCount = attr.getValue("iterateCount");
    if (iterateCount != null)
    {
      short iteCount = XlsxReadUtil.parseShort(iterateCount);
      this.importer.book.getCalcState().setIterationCount((short) iteCount);
    }
    String iterateDelta = attr.getValue("iterateDelta");
    if (iterateDelta != null)
    {
      Float.parseFloat(iterateDelta);
    }
    String refMode = attr.getValue("refMode");
    if (refMode != null)
    {
      // Only the exact string "R1C1" sets the flag true; any other present value, such as "r1c1"
      // or "A1", sets it false.
      boolean r1c1 = refMode.equals("R1C1") ? true : false;
      this.importer.book.getCalcState().setR1C1(r1c1);
    }
    String calcOnSave = attr.getValue("calcOnSave");
    if (calcOnSave != null)
    {
      boolean bCalcOnSave = XlsxReadUtil.isTrue(calcOnSave);
      // A true calcOnSave leaves the current state unchanged; only an explicit false value clears
      // it.
      if (!bCalcOnSave) {

        this.importer.book.getCalcState().setCalcOnSave(false);
      }
    }
    else
    {
      this.importer.book.getCalcState().setCalcOnSave(true);
    }
  }
  
  public void end(String name, Attributes attr) {}
  
  final CVWorkbookImporter importer;
  CVWorkbookImporter$CalcPr(CVWorkbookImporter importer) {
    this.importer = importer;
  }
}
