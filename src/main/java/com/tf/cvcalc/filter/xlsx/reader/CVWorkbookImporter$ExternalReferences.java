/*
 * Tag action for the externalReferences element; neither callback changes the workbook, so the
 * per-reference work happens in the externalReference action.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.spreadsheet.doc.ExternalReferenceList;

import org.xml.sax.Attributes;

class CVWorkbookImporter$ExternalReferences
  extends TagAction
{
  public void start(String name, Attributes attr) {}
  
  public void end(String name, Attributes attr)
  {
    ExternalReferenceList list = this.importer.book.bindings;
  }
  
  final CVWorkbookImporter importer;
  CVWorkbookImporter$ExternalReferences(CVWorkbookImporter importer) {
    this.importer = importer;
  }
}
