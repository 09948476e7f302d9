/*
 * Builds the workbook's sheets from the sheet importers collected under the sheets element. start
 * replaces the importer list with a new empty one. end inserts one sheet per importer in list
 * order, applies its visibility and binds the sheet back to the importer, so
 * CVWorkbookImporter.doImport can later import into it.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import java.util.ArrayList;

import org.xml.sax.Attributes;

// Sheet Information.
class CVWorkbookImporter$Sheets extends TagAction
{
  public void start(String name, Attributes attr)
  {
    this.importer.sheets = new ArrayList();
  }
  
  public void end(String n)
  {
    int activeSheet = this.importer.book.getActiveSheetIndex();
    
    for (int i = 0; i < this.importer.sheets.size(); i++)
    {
      CVSheetImporter importer = (CVSheetImporter)this.importer.sheets.get(i);
      this.importer.book.insertSheet(i, importer.getSheetName());
      // A sheet that reports both states is given the hidden value, because the very-hidden branch
      // is reached only when isHidden is false.
      if (importer.isHidden()) {
        this.importer.book.getSheet(i).setVisibility((byte) 0x20);
      } else if (importer.isVeryHidden()) {
        this.importer.book.getSheet(i).setVisibility((byte) 0x30);
      }
      importer.setSheet(this.importer.book.getSheet(i));
    }
    // restore the active sheet index read before the sheets were inserted
    this.importer.book.setActiveIndex(activeSheet);
  }
  final CVWorkbookImporter importer;
  CVWorkbookImporter$Sheets(CVWorkbookImporter importer) {
    this.importer = importer;
    
  }
}
