/*
 * Reads the workbookView attributes when the tag opens, turns off scroll bars or sheet tabs in the
 * workbook's calc state, and sets the active sheet index.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

class CVWorkbookImporter$WorkbookView extends TagAction
{
  public void start(String name, Attributes attr)
  {
    // Only a value of "0" or "false" changes anything. A missing attribute or "1" leaves the
    // current setting in place.
    if ("0".equals(attr.getValue("showHorizontalScroll")) || "false".equals(attr.getValue("showHorizontalScroll"))) {
      this.importer.book.getCalcState().setShowHorizontalScroll(false);
    }
    if ("0".equals(attr.getValue("showVerticalScroll")) || "false".equals(attr.getValue("showVerticalScroll"))) {
      this.importer.book.getCalcState().setShowVerticalScroll(false);
    }
    // Sheet tabs follow the same "0" or "false" rule.
    if ("0".equals(attr.getValue("showSheetTabs")) || "false".equals(attr.getValue("showSheetTabs"))) {
      this.importer.book.getCalcState().setShowSheetTabs(false);
    }
    String activeTab = attr.getValue("activeTab");
    if (activeTab != null)
    {
      // Zero-based sheet index. The Sheets tag end reads this index before inserting sheets and
      // restores it afterwards.
      int activeSheet = Integer.parseInt(activeTab);
      this.importer.book.setActiveIndex(activeSheet);
    }
  }
  
  public void end(String name, Attributes attr) {}
  
  final CVWorkbookImporter importer;
  CVWorkbookImporter$WorkbookView(CVWorkbookImporter importer) {
    this.importer = importer;
  }
}
