/*
 * Runs when the root workbook element closes, which in SAX order comes after every nested tag, and
 * then tells the workbook's external-reference bindings that loading is finished.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

class CVWorkbookImporter$Workbook extends TagAction
{
  public void start(String name, Attributes attr) {}
  
  public void end(String name)
  {
    this.importer.book.bindings.finishLoading();
  }
  
  final CVWorkbookImporter importer;
  CVWorkbookImporter$Workbook(CVWorkbookImporter importer)
  {
    this.importer = importer;
  }
}
